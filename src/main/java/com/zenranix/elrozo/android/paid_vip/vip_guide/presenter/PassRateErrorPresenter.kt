/*
 * Presenter for one error row: it shows the title with a question count, the errorRate as progress
 * and percent text, a pass or fail label, and a click that starts a tag practice over the row's
 * question list.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateErrorModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateErrorView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher

class PassRateErrorPresenter(view: VipPassRateErrorView) : BasePresenter<VipPassRateErrorView, PassRateErrorModel>(view) {

    override fun bind(model: PassRateErrorModel) {
        renderErrorModel(model)
    }

    fun renderErrorModel(model: PassRateErrorModel) {
        view.let {
            // String templates print a null data or list as the word null, giving text such as
            // null(null题).
            it.title.text = "${model.data?.title}(${model.data?.questionDataList?.questionList?.size}题)"
            model.data?.run {
                // Scales to a percentage and truncates, e.g. 0.237 becomes 23; when data is null,
                // the progress and number keep their earlier values.
                val rate = (100 * this.errorRate).toInt()
                it.progress.progress = rate
                it.num.text = "" + rate + "%"
            }
            // Only an explicit true shows the passed label; false or null data shows the other
            // one.
            it.type.text = if (model.data?.isPassExam == true) "达标" else "未达标"

            it.setOnClickListener {
                PracticeLauncher.startTagPractice(view.context, "查看错题", model.data?.questionDataList?.questionList)
            }
        }

    }
}
