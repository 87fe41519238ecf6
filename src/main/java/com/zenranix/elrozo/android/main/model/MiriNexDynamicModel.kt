/*
 * Mutable holder for a zone list item: zone fields, a topic with its tip, a cursor and two rank
 * entries, plus a list type that can be set.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.saturn.sdk.model.TopicListJsonData

data class MiriNexDynamicModel(
        var kemuStyle: String? = null,
        var zoneId: Long? = 0L,
        var name: String? = null,
        var backgroundImage: String? = null,
        var hasJoinZone: Boolean? = false,
        var cursor: Long? = 0L,
        var createTime: Long = 0L,
        var topicTip: String? = null,
        var topic: TopicListJsonData? = null,
        var myInfo: MiriNexRankModel? = null,
        var topInfo: MiriNexRankModel? = null
) : BaseElroZoModel {

    /**
     * Declared outside the constructor, so the data-class equals, hashCode and copy ignore it; a
     * copy starts with null and reports SATURN_ZONE_DYNAMIC.
     */
    var type: BaseElroZoModel.ElroZoItemType? = null

    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {
        this.type = type
    }

    /**
     * Never null: falls back to SATURN_ZONE_DYNAMIC until setElroZoType supplies a type, and
     * passing null restores the default.
     */
    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return type ?: BaseElroZoModel.ElroZoItemType.SATURN_ZONE_DYNAMIC
    }

}
