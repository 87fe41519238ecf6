/*
 * Item with a required non-null title; it always reports TYPE_TITLE.
 */
package com.zenranix.elrozo.android.practice.specific_practice.model

class SpecificTitleModel(
        val title: String
) : BaseSpecificModel {

    override fun getItemType(): Int {
        return BaseSpecificModel.TYPE_TITLE
    }
}
