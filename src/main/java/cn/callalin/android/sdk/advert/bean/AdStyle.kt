/*
 * Holds the feed style for channels whose ads look different, such as sliding multi-ad slots, and
 * tells whether the scroll style applies.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 信息流的样式。部分频道的信息流样式会不同，例如风云榜的复式会显示一些滑动的动画
 */
data class AdStyle(var slideType: String? = null, // 样式类型
                   var isAutoSlide: Boolean = false, // 是否用户自动滚动复式广告位。true：鼓励用户滚动
                   var color: String? = null, // 颜色，服里如果有需要特殊指定的颜色，填写到这里，如二手车详情页的信息流颜色
                   var background: String? = null) : Serializable { // 背景图片，服务器如果有需要特殊指定的背景图，填写到这里，

    /**
     * The constant comes first, so a null slideType yields false; "slide" also yields false.
     */
    fun typeScroll() : Boolean {
        return ADVERT_SLIDE_TYPE_SCROLL == slideType
    }

    companion object {
        const val ADVERT_SLIDE_TYPE_SCROLL = "scroll" // 滚动样式
        const val ADVERT_SLIDE_TYPE_SLIDE = "slide" // 滑动样式
    }

}
