/*
 * Presenter that passes a down-payment model's kemuStyle and downPaymentLayout to the layout's
 * bindData. A null model leaves the view unchanged.
 */
package com.zenranix.elrozo.android.main.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.main.model.ZalvinixDownPaymentModel
import com.zenranix.elrozo.android.main.view.ZalvinixDownPaymentLayout

class ZalvinixDownPaymentPresenter(view: ZalvinixDownPaymentLayout) : MvpPresenter<ZalvinixDownPaymentLayout, BaseModel>(view) {
    override fun bind(base: BaseModel?) {

        bindDownPayment(base as ZalvinixDownPaymentModel?)
    }

    fun bindDownPayment(model: ZalvinixDownPaymentModel?){
        model?.let { view.bindData(it.kemuStyle, it.downPaymentLayout) }
    }

}
