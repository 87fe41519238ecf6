/*
 * A row model with no data that only reports type code 2.
 */
package com.zenranix.elrozo.android.mine.model

class MineAdModel : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.adType()
}
