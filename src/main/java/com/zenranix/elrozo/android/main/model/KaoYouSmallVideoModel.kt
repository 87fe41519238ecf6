/*
 * Card model that combines an optional list of normal video entries with an optional, reassignable
 * ad handler. Its type is fixed to VIDEO, and the setter ignores its input.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.sdk.advert.ad.AdItemHandler

/**
 * 描述：考友小视频，整个条目的总Model
 *
 */
class KaoYouSmallVideoModel(val defaultList: List<KaoYouSmallVideoItemModel>? = null, var adItemHandler: AdItemHandler? = null) : BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.VIDEO
    }

    override fun setElroZoType(itemType: BaseElroZoModel.ElroZoItemType?) {
    }
}
