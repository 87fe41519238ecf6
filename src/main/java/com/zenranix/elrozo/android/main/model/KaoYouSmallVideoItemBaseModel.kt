/*
 * Contract shared by small-video list entries. Entries are told apart by type: 0 for a normal
 * video and 1 for an ad.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 描述：小视频列表某一条条目数据
 *
 */
interface KaoYouSmallVideoItemBaseModel : BaseModel {

    companion object {
        const val TYPE_KAOYOU_SAMLL_VIDEO: Int = 0//普通Video视频
        const val TYPE_KAOYOU_SAMLL_VIDEO_AD: Int = 1//小视频列表广告
    }

    val type: Int
}
