/*
 * Presenter that passes the model's chatList to the view's chart; bind forwards straight to
 * renderChart, which can also be called on its own to redraw with new data.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateChartModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateChartView

class PassRateChartPresenter(view: VipPassRateChartView) : BasePresenter<VipPassRateChartView, PassRateChartModel>(view) {

    override fun bind(model: PassRateChartModel) {
        renderChart(model)
    }

    fun renderChart(model: PassRateChartModel) {
        view.chartView.setData(model.chatList)
    }
}
