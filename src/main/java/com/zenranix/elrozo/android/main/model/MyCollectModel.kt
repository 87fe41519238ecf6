/*
 * Button list for the MY_COLLECTION row that reuses MultiButtonModel with 35dp square images
 * converted to pixels; the text size keeps its default and setElroZoType does nothing.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.core.utils.DimensionUtils

class MyCollectModel(
        val buttonModel: List<MultiButtonItemModel>
) : MultiButtonModel(buttonModel, MultiButtonStyle(DimensionUtils.dip2px(35f), DimensionUtils.dip2px(35f))), BaseElroZoModel {
    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {

    }

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.MY_COLLECTION
    }
}
