/*
 * Fills the pass-rate header view from an AnalyseHeaderModel. bind forwards to renderHeader, which
 * wires the back button and then shows the rate both as text and as a progress value, followed by
 * the description.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.app.Activity

import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.paid_vip.vip_guide.model.AnalyseHeaderModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateHeaderView

class AnalyseHeaderPresenter(view: AnalysePassRateHeaderView?) : MvpPresenter<AnalysePassRateHeaderView, AnalyseHeaderModel>(view) {
    override fun bind(model: AnalyseHeaderModel) {
        renderHeader(model)
    }

    fun renderHeader(model: AnalyseHeaderModel) {
        val headerView: AnalysePassRateHeaderView = view
        headerView.btnBack.setOnClickListener {
            // Only an Activity context can be finished; with any other context the back button
            // does nothing.
            if (headerView.context is Activity) {
                (headerView.context as Activity).finish()
            }
        }

        // A rate of zero or below shows a placeholder instead of the number.
        if (model.passRate <= 0) {
            headerView.passRate.text = "--"
        } else {
            headerView.passRate.text = model.passRate.toString()
        }

        // The progress gets the rate divided by 100, and it is set even when the text shows the
        // placeholder.
        headerView.progressView.setProgress(model.passRate / 100)

        headerView.passRateDesc.text = model.desc
    }

}
