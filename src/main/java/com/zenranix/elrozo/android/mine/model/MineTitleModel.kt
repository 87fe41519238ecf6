/*
 * Model whose type is the value returned by MineBaseModel.userTitleType().
 */
package com.zenranix.elrozo.android.mine.model

class MineTitleModel : MineBaseModel {

    override val mineType: Int
        get() = MineBaseModel.userTitleType()
}
