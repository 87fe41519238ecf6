/*
 * Presenter for the top summary: it colours the progress indicator, shows passRate on it as a
 * fraction of 100 and as text, and copies progressDesc, tips and desc into their views.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.graphics.Color
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateTopModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateTopView

class PassRateTopPresenter(view: VipPassRateTopView) : BasePresenter<VipPassRateTopView, PassRateTopModel>(view) {

    override fun bind(model: PassRateTopModel) {
        renderTopModel(model)
    }

    fun renderTopModel(model: PassRateTopModel) {
        view.let {
            it.progress.setColors(Color.WHITE, Color.parseColor("#00aeff"))
            val passRate = model.passRate
            // A null value or one below 1 falls back to zero progress and the text 0.0; otherwise
            // passRate 85, for example, sets the progress to 0.85.
            if (passRate != null && !(passRate < 1)) {
                it.progress.setProgress(passRate / 100f)
                it.progressText.text = "" + passRate
            } else {
                it.progress.setProgress(0f)
                it.progressText.text = "0.0"
            }

            it.progressDesc.text = model.progressDesc
            it.tips.text = model.tips
            it.desc.text = model.desc
        }
    }


}
