/*
 * Shows, on the rank tail view, how many days have passed since the first app launch, with the
 * launch day counted as day one. bind casts the model and passes it to render. render ignores the
 * model's contents and builds the text only from the stored first-launch time.
 */
package com.zenranix.elrozo.android.record_rank.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.record_rank.model.RankBaseModel
import com.zenranix.elrozo.android.record_rank.view.ExamRankTailView
import java.util.Date

class ExamRankTailPresenter(view: ExamRankTailView) : BasePresenter<ExamRankTailView, BaseModel>(view) {

    override fun bind(model: BaseModel) {

        // A model of any other type makes this cast throw.
        render(model as RankBaseModel)
    }

    fun render(model: RankBaseModel?) {

        val view = view as ExamRankTailView
        val time = getDaysSinceFirstLaunch()

        view.time.text = "在学车助手的第${time}天"
    }

    private fun getDaysSinceFirstLaunch(): Long {
        val now = Date().time

        val date = DateUtils.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")
        // Integer division drops partial days. For example, a first launch 36 hours ago gives
        // 129,600,000 ms, then 129,600 s, then 36 h, then 1 day, which is shown as day 2. A
        // first-launch time in the future clamps to 0 and shows as day 1.
        var diff = now - date.time
        diff = diff / 1000
        diff = diff / 3600
        diff /= 24
        if (diff < 0) {
            diff = 0
        }
        diff++
        return diff
    }

}
