/*
 * Wraps one ElrozoToutiaoHomeData as a list item that always reports TOUTIAO_ITEM; setElroZoType
 * ignores its argument, so the type cannot change.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoHomeData

class ToutiaoModel(var toutiaoHomeData: ElrozoToutiaoHomeData) : BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.TOUTIAO_ITEM
    }

    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {}
}
