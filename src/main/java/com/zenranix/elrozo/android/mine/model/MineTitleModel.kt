package com.zenranix.elrozo.android.mine.model

class MineTitleModel : MineBaseModel {

    override fun getMineType(): Int {
        return MineBaseModel.titleType()
    }
}
