/*
 * Presenter that sets fixed scale, text length and yellow colours on the practice-count chart,
 * loads the model's chatList, and makes the practice row use the shared
 * OrderPracticeClickListener.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.graphics.Color
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRatePracticeCountChartModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateExamCountView

class PassRateExamCountPresenter(view: VipPassRateExamCountView) : BasePresenter<VipPassRateExamCountView, PassRatePracticeCountChartModel>(view) {

    override fun bind(model: PassRatePracticeCountChartModel) {
        renderPracticeCount(model)
    }

    fun renderPracticeCount(model: PassRatePracticeCountChartModel) {
        view.run {
            // These settings come from constants, not from the model, and are applied again on
            // every bind before the data is set.
            chartView.setMaxProgress(1000)
            chartView.setMaxCount(2)
            chartView.setTextLength(5)
            chartView.setLineColor(Color.parseColor("#FEB912"))
            chartView.setYTextColor(Color.parseColor("#FEB912"))
            chartView.setData(model.chatList)
            practiceRl.setOnClickListener(OrderPracticeClickListener)
        }
    }
}
