/*
 * Holds one official-account card for a list: its text, action, icon and nested topic list are all
 * nullable with null defaults, and the card always reports OFFICIAL_WECHAT. setElroZoType ignores
 * its argument, so that type is fixed.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.model

import com.zenranix.elrozo.android.main.model.BaseElroZoModel

data class KemuVallaVioModel(
        var title: String? = null,
        var description: String? = null,
        var actionType: Int? = null,
        var actionUrl: String? = null,
        var actionName: String? = null,
        var iconUrl: String? = null,
        var topicList: List<VallaVioTopicModel>? = null,
        var kemuStyle: String? = null,
        var gteOperation: Boolean = false,
        var showPopCount: Int = 0
) :BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.OFFICIAL_WECHAT
    }

    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {}
}
