/*
 * Chooses the DisplayConfig that renders an ad item. Preset configs are built when the object
 * initializes, and each one adds itself to the configs list through DisplayConfig's init. select
 * sends an explicit style to selectByItem and the UNKNOWN style to selectByUiConfig, which decides
 * by UI config class, dialog extra or startup flag. Both then branch on whether the wrapped item
 * is video, multi-image or image.
 */
package ad.config

import android.support.annotation.RestrictTo
import app.ad.item.AdRankOptions
import advert.AdUIConfig
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.flow.FlowAd
import cn.callalin.android.sdk.advert.ad.flow.FlowNewAd
import cn.callalin.android.sdk.advert.ad.flt.FloatAdUIConfig
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.banner.BannerImageDisplayComponent
import cn.callalin.android.sdk.priv.item.banner.BannerVideoDisplayComponent
import cn.callalin.android.sdk.priv.item.common.AdItemWrapper
import cn.callalin.android.sdk.priv.item.dialog.AdItemDialogImageTextInner
import cn.callalin.android.sdk.priv.item.dialog.ImageDialogDisplayComponent
import cn.callalin.android.sdk.priv.item.dialog.TextDialogDisplayComponent
import cn.callalin.android.sdk.priv.item.floating.FloatImageDisplayComponent
import cn.callalin.android.sdk.priv.item.flow.FlowBBXDisplayComponent
import cn.callalin.android.sdk.priv.item.flow.FlowDisplayComponent
import cn.callalin.android.sdk.priv.item.flow.FlowNew2DisplayComponent
import cn.callalin.android.sdk.priv.item.flow.FlowNewDisplayComponent
import cn.callalin.android.sdk.priv.item.flow.FlowVideoDisplayComponent
import cn.callalin.android.sdk.priv.item.grid.GridDisplayComponent
import cn.callalin.android.sdk.priv.item.text.ImageTextDisplayComponent
import cn.callalin.android.sdk.priv.item.text.TextDisplayComponent

@RestrictTo(RestrictTo.Scope.LIBRARY)
object DisplayConfigs {
    /**
     * Must stay declared before the presets: each preset's init calls getConfigs() while this
     * object is still initializing, and a later declaration would leave the list null at that
     * point.
     */
    private val configs = ArrayList<DisplayConfig>()

    /**
     * Returns the live list rather than a copy, so DisplayConfig's init appends to it directly.
     */
    fun getConfigs(): MutableList<DisplayConfig> = configs

    private val textConfig = DisplayConfig(TextDisplayComponent::class.java, AdOptions.Style.TEXT,
            R.layout.adsdk__ad_text, R.id.close, 0, DisplayConfig.defaultLocationFlag)
    private val bannerImageConfig = DisplayConfig(BannerImageDisplayComponent::class.java, AdOptions.Style.IMAGE,
            R.layout.adsdk__ad_banner_image, R.id.close, 0, DisplayConfig.defaultLocationFlag)
    /**
     * Passes no close view id and flag 0, unlike the presets that use R.id.close and the default
     * location flag.
     */
    private val textDialogConfig = DisplayConfig(TextDialogDisplayComponent::class.java, AdOptions.Style.DIALOG,
            R.layout.adsdk__ad_dialog_text_impl, 0, 0, 0)
    private val imageDialogConfig = DisplayConfig(ImageDialogDisplayComponent::class.java, AdOptions.Style.DIALOG,
            R.layout.adsdk__ad_dialog_image_impl, R.id.close, 0, DisplayConfig.defaultLocationFlag)
    /**
     * The flow presets pass R.id.ad_tag as their close view id.
     */
    private val flowNew2Config = DisplayConfig(FlowNew2DisplayComponent::class.java, AdOptions.Style.FLOW_NEW_2,
            R.layout.adsdk__ad_flow_new_2_impl, R.id.ad_tag, 0, DisplayConfig.defaultLocationFlag)
    private val flowNewConfig = DisplayConfig(FlowNewDisplayComponent::class.java, AdOptions.Style.FLOW_NEW,
            R.layout.adsdk__ad_flow_new_impl, R.id.ad_tag, 0, DisplayConfig.defaultLocationFlag)
    private val flowConfig = DisplayConfig(FlowDisplayComponent::class.java, AdOptions.Style.FLOW,
            R.layout.adsdk__ad_flow_impl, R.id.ad_tag, 0, DisplayConfig.defaultLocationFlag)
    private val flowBbxConfig = DisplayConfig(FlowBBXDisplayComponent::class.java, AdOptions.Style.FLOW_BBX,
            R.layout.adsdk__ad_flow_bbx_impl, 0, 0, 0)
    /**
     * Grid passes no layout and no view ids.
     */
    private val gridConfig = DisplayConfig(GridDisplayComponent::class.java, AdOptions.Style.GRID, 0, 0, 0, 0)
    private val floatImageConfig = DisplayConfig(FloatImageDisplayComponent::class.java, AdOptions.Style.FLOAT_IMAGE,
            R.layout.adsdk__ad_banner_float_image, R.id.close, 0, DisplayConfig.defaultLocationFlag)
    /**
     * The only preset here that sets blurImage to true.
     */
    private val imageTextConfig = DisplayConfig(ImageTextDisplayComponent::class.java, AdOptions.Style.IMAGE_TEXT,
            R.layout.adsdk__ad_banner_image_text, R.id.close, 0, DisplayConfig.defaultLocationFlag, true)
    private val bannerVideoConfig = DisplayConfig(BannerVideoDisplayComponent::class.java, AdOptions.Style.BANNER_VIDEO,
            R.layout.adsdk__ad_banner_video_impl, 0, 0, 0)
    private val flowVideoConfig = DisplayConfig(FlowVideoDisplayComponent::class.java, AdOptions.Style.FLOW_VIDEO,
            R.layout.adsdk__ad_flow_video_impl, 0, 0, 0)
    private val dialogImageTextConfig = DisplayConfig(AdItemDialogImageTextInner::class.java, AdOptions.Style.DIALOG,
            R.layout.adsdk__ad_dialog_image_text_inner, R.id.close, 0, DisplayConfig.defaultLocationFlag)

    /**
     * Example: options with style IMAGE and a video item go to selectByItem and return
     * bannerVideoConfig. Null options give a null style, which is not UNKNOWN, so they also go to
     * selectByItem and end in its else branch with bannerImageConfig.
     */
    fun select(ad: Ad?, item: AdItem?, options: AdOptions?): DisplayConfig {
        return when {
            options?.getStyle() == AdOptions.Style.UNKNOWN -> selectByUiConfig(ad, item, options)
            else -> selectByItem(item, options)
        }
    }

    private fun selectByItem(item: AdItem?, options: AdOptions?): DisplayConfig {
        // The wrapper is built even for a null item and supplies the isVideo, isMultiImageType and
        // isImageType checks.
        val f = AdItemWrapper(item)
        val video = f.isVideo
        return when (options?.getStyle()) {
            AdOptions.Style.IMAGE_TEXT -> if (video) bannerVideoConfig else imageTextConfig
            // Video is checked first, so a video item in a dialog style gets bannerVideoConfig.
            // Multi-image is tested before plain image.
            AdOptions.Style.DIALOG, AdOptions.Style.DIALOG_IMAGE_TEXT ->
                when {
                    f.isVideo -> bannerVideoConfig
                    f.isMultiImageType -> dialogImageTextConfig
                    f.isImageType -> imageDialogConfig
                    else -> textDialogConfig
                }
            // Startup styles leave the choice to StartUpDisplayResolver.
            AdOptions.Style.STARTUP -> StartUpDisplayResolver.resolve(item, options)
            AdOptions.Style.IMAGE -> if (video) bannerVideoConfig else bannerImageConfig
            AdOptions.Style.TEXT -> textConfig
            AdOptions.Style.FLOAT_IMAGE -> if (video) bannerVideoConfig else floatImageConfig
            AdOptions.Style.FLOW -> if (video) flowVideoConfig else flowConfig
            AdOptions.Style.FLOW_NEW -> if (video) flowVideoConfig else flowNewConfig
            AdOptions.Style.FLOW_NEW_2 -> if (video) flowVideoConfig else flowNew2Config
            // FLOW_BBX, like TEXT, ignores the video flag.
            AdOptions.Style.FLOW_BBX -> flowBbxConfig
            AdOptions.Style.GRID -> if (video) bannerVideoConfig else gridConfig
            else -> bannerImageConfig
        }
    }

    private fun selectByUiConfig(ad: Ad?, item: AdItem?, options: AdOptions): DisplayConfig {
        val uiConfig = options.getUIConfig()
        val f = AdItemWrapper(item)
        val video = f.isVideo
        if (uiConfig != null) {
            // Compares exact runtime classes, so a subclass of FlowAd or of any other UI config
            // listed here does not match and falls through to the dialog, startup and fallback
            // checks.
            if (uiConfig.javaClass == FlowAd::class.java) {
                return if (video) flowVideoConfig else flowConfig
            }
            if (uiConfig.javaClass == FlowNewAd::class.java) {
                return if (video) flowVideoConfig else flowNewConfig
            }
            if (uiConfig.javaClass == AdRankOptions::class.java) {
                return if (video) bannerVideoConfig else gridConfig
            }
            if (uiConfig.javaClass == AdUIConfig::class.java) {
                return textConfig
            }
            if (uiConfig.javaClass == FloatAdUIConfig::class.java) {
                return if (video) bannerVideoConfig else floatImageConfig
            }
        }
        if (ad?.dialogAdExtra != null) {
            // Here image is tested before multi-image, and video is not checked at all, so a video
            // dialog item gets textDialogConfig unless it is also image or multi-image.
            return if (f.isImageType) imageDialogConfig else if (f.isMultiImageType) dialogImageTextConfig else textDialogConfig
        } else if (ad?.adLogicModel?.isStartup() == true) {
            return StartUpDisplayResolver.resolve(item, options)
        }
        // Final order is image, then video, then text. An item that is neither image nor video
        // gets textConfig.
        return if (f.isImageType) bannerImageConfig else if (video) bannerVideoConfig else textConfig
    }
}
