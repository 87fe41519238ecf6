/*
 * Fills one reward record row from a GiftRecordModel: the coach name after the reward prefix, the
 * gift name with a fixed quantity of one, the price or the free label, the creation date, and an
 * optional coach reply. A null model leaves the row as it was.
 */
package coach.detail

import android.view.View
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel
import cn.callalin.android.mars.student.refactor.business.coach.view.RewardRecordItemView
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.SimpleDateFormat
import java.util.Locale

class RewardRecordPresenter(view: RewardRecordItemView) : BasePresenter<RewardRecordItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        renderRecord(model as GiftRecordModel)
    }

    fun renderRecord(model: GiftRecordModel?) {
        model?.let {
            (view as RewardRecordItemView).tvTitle.text = "打赏 " + MarsCommonUtils.appendCoachSuffix(model.coachName)
            (view as RewardRecordItemView).tvGift.text = model.templateName + "x1"
            (view as RewardRecordItemView).tvPrice.text =
                if (model.charge) "￥" + model.money.toString() + "" else "免费"
            // A new formatter per call renders the date as year-month-day with the China locale.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            (view as RewardRecordItemView).tvDate.text = simpleDateFormat.format(model.createTime)
            // Only null hides the reply; an empty message still shows the prefix alone.
            if (model.replyMessage == null) {
                (view as RewardRecordItemView).tvReply.visibility = View.GONE
            } else {
                (view as RewardRecordItemView).tvReply.visibility = View.VISIBLE
                (view as RewardRecordItemView).tvReply.text = "教练答谢：" + model.replyMessage
            }
        }
    }
}
