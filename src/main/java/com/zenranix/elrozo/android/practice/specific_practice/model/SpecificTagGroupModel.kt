/*
 * Item holding a possibly null list of tag models; it always reports TYPE_GROUP.
 */
package com.zenranix.elrozo.android.practice.specific_practice.model

class SpecificTagGroupModel(
        var tagList: List<SpecificTagItemModel>? = null
) : BaseSpecificModel {

    override fun getItemType(): Int {
        return BaseSpecificModel.TYPE_GROUP
    }
}
