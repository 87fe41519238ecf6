/*
 * Describes one ad media asset, such as a video with its size, length, first frame and animated
 * preview, and can clone itself.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

data class AdItemMedia(var type: String? = null, // 媒体类型
                       var url: String? = null, // 媒体资源地址
                       var width: Int = 0, // 媒体宽度
                       var height: Int = 0, // 媒体高度
                       var duration: Int = 0, // 媒体时长，如果是视频的话
                       var firstFrame: String? = null, // 首帧图片地址
                       var middleUrl: String? = null) : Serializable, Cloneable { // 视频动图地址

    /**
     * copy() is enough, since every field is in the constructor.
     */
    public override fun clone(): AdItemMedia {
        return copy()
    }

    companion object {
        const val TYPE_VIDEO = "video"
    }

}
