/*
 * Chooses the start-up ad layout for an item from four fixed DisplayConfig values that combine
 * large or small with image or video. A start-up mode from the debug helper wins when one is set.
 * Otherwise a video item is sized by its media's height-to-width ratio, and any other item by its
 * first image's ratio. Missing data, or options that are not AdOptionsStartupImpl, fall back to
 * the large layout of that kind.
 */
package ad.config

import android.support.annotation.RestrictTo

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.startup.AdOptionsStartupImpl
import cn.callalin.android.sdk.priv.item.startup.StartUpLargeImageDisplayComponent
import cn.callalin.android.sdk.priv.item.startup.StartUpLargeVideoDisplayComponent
import cn.callalin.android.sdk.priv.item.startup.StartUpSmallImageDisplayComponent
import cn.callalin.android.sdk.priv.item.startup.StartUpSmallVideoDisplayComponent
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object StartUpDisplayResolver {
    /**
     * All four configs share the STARTUP style, closeLayout and the default suggest flag. They
     * differ in component class, layout and the view id after closeLayout, which is imageView only
     * for the large image layout.
     */
    private val smallImageConfig =
            DisplayConfig(
                    StartUpSmallImageDisplayComponent::class.java, AdOptions.Style.STARTUP,
                    R.layout.adsdk__ad_startup_small,
                    R.id.closeLayout,
                    R.id.topContainer,
                    DisplayConfig.defaultSuggestFlag
            )
    private val largeImageConfig =
            DisplayConfig(
                    StartUpLargeImageDisplayComponent::class.java, AdOptions.Style.STARTUP,
                    R.layout.adsdk__ad_startup,
                    R.id.closeLayout,
                    R.id.imageView,
                    DisplayConfig.defaultSuggestFlag
            )

    private val smallVideoConfig =
            DisplayConfig(
                    StartUpSmallVideoDisplayComponent::class.java, AdOptions.Style.STARTUP,
                    R.layout.adsdk__ad_startup_video_small,
                    R.id.closeLayout,
                    R.id.topContainer,
                    DisplayConfig.defaultSuggestFlag
            )
    private val largeVideoConfig =
            DisplayConfig(
                    StartUpLargeVideoDisplayComponent::class.java, AdOptions.Style.STARTUP,
                    R.layout.adsdk__ad_startup_video_large,
                    R.id.closeLayout,
                    R.id.topContainer,
                    DisplayConfig.defaultSuggestFlag
            )

    fun resolve(item: AdItem?, options: AdOptions?): DisplayConfig {
        // A start-up mode set in the debug settings overrides the item's own size
        return when {
            AdGlobals.debugHelper.getStartUpMode() == StartUpMode.LARGE -> largeImageConfig
            AdGlobals.debugHelper.getStartUpMode() == StartUpMode.SMALL -> smallImageConfig
            AdGlobals.debugHelper.getStartUpMode() == StartUpMode.VIDEO_LARGE -> largeVideoConfig
            AdGlobals.debugHelper.getStartUpMode() == StartUpMode.VIDEO_SMALL -> smallVideoConfig
            isVideoItem(item) -> selectByAspect(item, options)
            else -> selectByImageRatio(item, options)
        }
    }

    private fun isVideoItem(item: AdItem?): Boolean {
        // Only a media type exactly equal to video counts; a null item, content or media gives
        // false.
        return item != null
                && item.content != null
                && item.content.media != null
                && StringUtils.isNotEmpty(item.content.media!!.type)
                && item.content.media!!.type == "video"
    }

    private fun selectByAspect(item: AdItem?, options: AdOptions?): DisplayConfig {
        if (item == null || item.content.media == null || options == null || options !is AdOptionsStartupImpl) {
            return largeVideoConfig
        }

        val width = item.content.media!!.width
        val height = item.content.media!!.height
        // A ratio below 1.3 picks small. For example, width 1280 and height 720 give 0.5625, which
        // is small, while width 720 and height 1280 give 1.78, which is large. A width of 0 with a
        // positive height divides to infinity and picks large.
        return when {
            height <= 0 -> largeVideoConfig
            height * 1.0f / width < 1.3 -> smallVideoConfig
            else -> largeVideoConfig
        }
    }

    private fun selectByImageRatio(item: AdItem?, options: AdOptions?): DisplayConfig {
        if (item == null || options == null || options !is AdOptionsStartupImpl) {
            return largeImageConfig
        }

        val images = item.itemAllImages
        if (CollectionUtils.isEmpty(images)) {
            return largeImageConfig
        }

        // Only the first image is measured. A zero width or height cannot give a usable ratio, so
        // it falls back to large.
        val bestImage = images[0]
        val width = bestImage.width
        val height = bestImage.height
        if (width == 0 || height == 0) {
            return largeImageConfig
        }

        val ratio = height * 1.0f / width
        return when {
            ratio == 0f -> largeImageConfig
            // This test is inclusive (<=), while the video path uses <. For example, width 1000
            // and height 1200 give 1.2, which is small.
            ratio <= 1.3 -> smallImageConfig
            else -> largeImageConfig
        }
    }

}
