/*
 * Marks specific-practice models that report an item-type code taken from the TYPE_ constants.
 */
package com.zenranix.elrozo.android.practice.specific_practice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface BaseSpecificModel : BaseModel {

    companion object {

        const val TYPE_TITLE = 0
        const val TYPE_GROUP = 1
        const val TYPE_DIVIDER = 2
    }

    /**
     * The title model returns TYPE_TITLE and the group model TYPE_GROUP.
     */
    fun getItemType(): Int
}
