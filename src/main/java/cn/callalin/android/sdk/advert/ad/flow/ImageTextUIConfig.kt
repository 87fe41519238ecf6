/*
 * Holds the image size and threshold for image-text ad layouts and derives an image Size from ad
 * options.
 */
package cn.callalin.android.sdk.advert.ad.flow

import ad.widget.Size
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig

data class ImageTextUIConfig(
    val imageWidth: Int,
    val imageHeight: Int,
    val imageTextThreshold: Float = 0.4f
) : AdUiConfig {

    override fun getThreshold(): Float = imageTextThreshold

    companion object {
        private const val DEFAULT_WIDTH = 640
        private const val DEFAULT_HEIGHT = 100

        /**
         * Falls back to 640 by 100 when options are null or hold another config type. For example,
         * a 300 by 200 config gives Size(300, 200).
         */
        fun createSize(options: AdOptions?): Size {
            val config = options?.uiConfig as? ImageTextUIConfig
            return Size(config?.imageWidth ?: DEFAULT_WIDTH, config?.imageHeight ?: DEFAULT_HEIGHT)
        }
    }
}
