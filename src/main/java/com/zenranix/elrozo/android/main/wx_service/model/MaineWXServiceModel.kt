/*
 * Home list item model that always reports the WX_SERVICE item type and ignores attempts to set a
 * type.
 */
package com.zenranix.elrozo.android.main.wx_service.model

import com.zenranix.elrozo.android.main.model.BaseElroZoModel

class MaineWXServiceModel : BaseElroZoModel {
    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.WX_SERVICE
    }

    override fun setElroZoType(itemType: BaseElroZoModel.ElroZoItemType?) {

    }
}
