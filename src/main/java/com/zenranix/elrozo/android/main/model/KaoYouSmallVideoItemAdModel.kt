/*
 * Ad entry in the small-video list. The handler may be null, and type always returns
 * TYPE_KAOYOU_SAMLL_VIDEO_AD, which is 1.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.sdk.advert.ad.AdItemHandler

/**
 * 描述：考友小视频的Item条目，广告项
 *
 */
class KaoYouSmallVideoItemAdModel(val adItemHandler: AdItemHandler?) : KaoYouSmallVideoItemBaseModel {
    override val type: Int
        get() = KaoYouSmallVideoItemBaseModel.TYPE_KAOYOU_SAMLL_VIDEO_AD
}
