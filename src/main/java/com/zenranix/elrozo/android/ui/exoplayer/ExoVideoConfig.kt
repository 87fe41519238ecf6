/*
 * Holds the settings for one playback: an optional list of video entries, an optional title and
 * cover image, and flags for caching, looping and auto-play once the data is set.
 */
package com.zenranix.elrozo.android.ui.exoplayer

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import kotlin.jvm.JvmOverloads

class ExoVideoConfig  @JvmOverloads constructor(
        val videoData: List<VideoEntity>? ,
        val title: String? = null,
        val coverImg: String? = null
) :  BaseModel {


    var usingCache = false

    /***
     * 是否自动循环，重播功能
     */

    var usingLooping = false
    /***
     * 是否需要在设置数据后，自动播放
     */

    var playWhenReady = true

}
