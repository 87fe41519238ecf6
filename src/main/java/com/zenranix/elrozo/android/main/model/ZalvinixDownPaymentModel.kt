/*
 * Pairs a KemuStyle with a McbdSubjectDownPaymentLayout for a list row whose type is always
 * ZALVINIX_DOWN_PAYMENT. The model keeps a reference to the layout object itself, not data for
 * building one, so whoever creates the model supplies and owns that view.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.synchronization.style.KemuStyle

import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout

class ZalvinixDownPaymentModel(
        val kemuStyle: KemuStyle,
        val downPaymentLayout: McbdSubjectDownPaymentLayout
) : BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.ZALVINIX_DOWN_PAYMENT
    }

    /**
     * No-op; the type stays ZALVINIX_DOWN_PAYMENT whatever value is passed in.
     */
    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {
    }
}
