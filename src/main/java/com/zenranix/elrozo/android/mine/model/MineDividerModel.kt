/*
 * A divider row whose height defaults to 10 and whose color defaults to transparent 0x00000000; it
 * reports type 5.
 */
package com.zenranix.elrozo.android.mine.model

data class MineDividerModel(var dividerHight: Int = 10,
                            var color: Int = 0x00000000) : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.dividerType()
}
