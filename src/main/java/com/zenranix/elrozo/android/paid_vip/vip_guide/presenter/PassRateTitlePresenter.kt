/*
 * Presenter that sets the section title and shows the tips view only when isShowTips is exactly
 * true; false or null sets it to GONE, so it takes no layout space.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateTitleModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateTitleView

class PassRateTitlePresenter(view: VipPassRateTitleView) : BasePresenter<VipPassRateTitleView, PassRateTitleModel>(view) {

    override fun bind(model: PassRateTitleModel) {
        renderTitle(model)
    }

    fun renderTitle(model: PassRateTitleModel) {
        view.let {
            it.title.text = model.title
            it.tips.visibility = if (model.isShowTips == true) View.VISIBLE else View.GONE
        }
    }
}
