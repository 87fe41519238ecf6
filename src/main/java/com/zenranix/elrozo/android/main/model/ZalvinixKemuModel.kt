/*
 * Data class holding only a KemuStyle for the ZALVINIX_KEMU_BOTTOM row, so two instances with the
 * same style compare equal.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.synchronization.style.KemuStyle

data class ZalvinixKemuModel(
        val kemuStyle: KemuStyle

) : BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.ZALVINIX_KEMU_BOTTOM
    }

    /**
     * Ignored; getElroZoType always returns ZALVINIX_KEMU_BOTTOM.
     */
    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {
    }
}
