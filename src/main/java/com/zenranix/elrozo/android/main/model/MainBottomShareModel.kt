package com.zenranix.elrozo.android.main.model

import com.zenranix.elrozo.android.mine.model.MineBaseModel

/**
 * Used by two lists: fixed BOTTOM_SHARE type here, and shareType() for the mine list.
 */
class MainBottomShareModel(val shareEvent: String = "")
    : BaseElroZoModel, MineBaseModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.BOTTOM_SHARE
    }

    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {

    }

    override val mineType: Int
        get() = MineBaseModel.shareType()
}
