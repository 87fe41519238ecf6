/*
 * A general row with an icon resource, main text, optional right-side text defaulting to empty,
 * and a click callback; it reports type 3.
 */
package com.zenranix.elrozo.android.mine.model

import callback.Callback

data class MineCommonModel(var leftIcon: Int,
                           var content: String,
                           var rightContent: String = "",
                           var onCommonClick: Callback<Unit>) : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.commonType()
}
