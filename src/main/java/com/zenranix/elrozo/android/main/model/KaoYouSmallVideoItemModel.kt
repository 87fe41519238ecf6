/*
 * Normal small-video entry that holds a Video and a click callback. Its type always returns
 * TYPE_KAOYOU_SAMLL_VIDEO, which is 0.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.framework.video.lib.common.model.entity.Video

/**
 * 描述：考友小视频的Item条目，普通条目
 *
 */
class KaoYouSmallVideoItemModel(val video: Video, val clicked: callback.Callback<Unit>) : KaoYouSmallVideoItemBaseModel {
    override val type: Int
        get() = KaoYouSmallVideoItemBaseModel.TYPE_KAOYOU_SAMLL_VIDEO
}
