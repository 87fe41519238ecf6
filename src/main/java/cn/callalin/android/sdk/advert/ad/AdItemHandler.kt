/*
 * Wraps one AdItem with its parent Ad and AdOptions and forwards click, close, view, render and
 * play events to tracker and handler classes. Apart from the static PlayTracker call, each method
 * builds a fresh helper, so the handler keeps no state beyond its constructor values. Deprecated
 * close methods route to fireCloseLegacy and the rest to fireClose2, which make the same onClose
 * call with CLICK_CLOSE. cloneHandler copies the ad and options and locates the matching item in
 * the copy. createHandlers builds one handler per item of an ad.
 */
package cn.callalin.android.sdk.advert.ad

import debug.log.AdLogBuilder
import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemWrapper
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickCloseHandler
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.ClickOpenDispatcher
import cn.callalin.android.sdk.priv.logic.stat.track.play.PlayTracker
import cn.callalin.android.sdk.priv.logic.stat.track.view.ViewTracker
import options.AdOptionsCopier

/**
 * 用于对某个AdItem，执行一系列操作，例如计数，点击等行为
 *
 */
class AdItemHandler(val ad: Ad, val adItem: AdItem, val adOptions: AdOptions) : AdItemWrapper(adItem) {

    /**
     * The id argument is ignored, and only ad, adItem and adOptions reach the primary constructor.
     */
    @Deprecated("deprecated")
    constructor(id: Int, ad: Ad, adItem: AdItem, adOptions: AdOptions) : this(ad, adItem, adOptions)

    /**
     * Computed on every access from the item and its parent ad, whereas originalAd returns the
     * parent as given.
     */
    val flowAd: Ad
        get() = adItem.getSingleAdForFlowAd(ad)

    val originalAd: Ad
        get() = ad

    // first non-empty label, otherwise the label of the last item
    override val label: String?
        get() {
            // Scans every item of the parent ad, not only adItem, and returns null if that list is
            // empty. For labels [null, "", "Hot"] the result is "Hot"; for [null, ""] it is "".
            var label: String? = null
            if (!CollectionUtils.isEmpty(ad.list)) {
                for (adItem1 in ad.list) {
                    label = adItem1.content.label
                    if (StringUtils.isNotEmpty(label)) {
                        break
                    }
                }
            }
            return label
        }

    fun fireClickStatistic() {
        val dispatcher = ClickOpenDispatcher()
        dispatcher.dispatchClick(ad, adItem, adOptions)
    }

    fun handleClick(): Boolean {
        val clickCloseHandler = ClickCloseHandler()
        return clickCloseHandler.tryOpenInspect(ad, adItem, adOptions)
    }

    @JvmOverloads
    @Deprecated(
        message = "@see fireClose", replaceWith = ReplaceWith(
            "AdItemHandler().fireClose()"
        )
    )
    fun fireCloseLegacy(animated: Boolean = true, close: Boolean = true) {
        ClickCloseHandler().onClose(
            CloseType.CLICK_CLOSE,
            animated,
            close,
            ad,
            adItem,
            adOptions
        )
    }

    @JvmOverloads
    fun fireClose2(animated: Boolean = true, stopping: Boolean = true) {
        // Makes the same onClose call as fireCloseLegacy, and the flag named stopping fills the
        // same position as close there.
        ClickCloseHandler().onClose(
            CloseType.CLICK_CLOSE,
            animated,
            stopping,
            ad,
            adItem,
            adOptions
        )
    }

    fun fireViewStatistic() {
        ViewTracker().trackView(ad, adItem, adOptions)
    }

    /**
     * Runs the same trackView call as fireViewStatistic.
     */
    fun fireViewEvent() {
        val viewTracker = ViewTracker()
        viewTracker.trackView(ad, adItem, adOptions)
    }

    fun fireRenderStatistic() {
        val viewTracker = ViewTracker()
        viewTracker.trackRender(ad, adItem, adOptions)
    }

    fun firePlayStatistic() {
        PlayTracker.trackPlay(ad, adItem)
    }

    fun cloneHandler(): AdItemHandler {
        val clonedAd = ad.clone()
        var clonedAdItem: AdItem? = null
        for (item in clonedAd.list) {
            // The copy's item is found by the advertId and resourceId pair, and the first match
            // wins.
            if (item.advertId == adItem.advertId && item.resourceId == adItem.resourceId) {
                clonedAdItem = item
                break
            }
        }

        // When no match exists, the item is cloned on its own and logged, so the new handler's
        // item is not one of the entries in clonedAd's list.
        if (clonedAdItem == null) {
            clonedAdItem = adItem.clone()
            AdLogBuilder()
                .setAd(ad)
                .setAdItem(adItem)
                .setLog("clone handle with fatal exception!can't found same item from cloned ad list")
                .flush()
        }

        val clonedAdOptions = AdOptionsCopier.copy(adOptions)!!
        return AdItemHandler(clonedAd, clonedAdItem, clonedAdOptions)
    }

    /**
     * @see .fireClickClose
     */
    @JvmOverloads
    @Deprecated(
        message = "@see fireClose", replaceWith = ReplaceWith(
            "AdItemHandler().fireClose()"
        )
    )
    fun fireCloseDefault() {
        // Both flags take their default of true.
        fireCloseLegacy()
    }

    /**
     * @see .fireClickClose
     */
    @JvmOverloads
    fun fireCloseNoAnim() {
        // animated is false, and stopping keeps its default of true.
        fireClose2(false)
    }

    /**
     * @see .fireClickClose
     */
    @JvmOverloads
    fun fireCloseAnimated(animated: Boolean) {
        fireClose2(animated)
    }

    @JvmOverloads
    @Deprecated(
        message = "@see fireClose", replaceWith = ReplaceWith(
            "AdItemHandler().fireClose()"
        )
    )
    fun fireClickClose(withAnim: Boolean) {
        // withAnim sets animated, and close stays true.
        fireCloseLegacy(withAnim)
    }

    companion object {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun createHandlers(ad: Ad, adOptions: AdOptions): List<AdItemHandler> {
            // The size check only short-circuits. Mapping keeps ad.list order, and every handler
            // shares the same ad and adOptions instances.
            return if (ad.list.size == 0) {
                emptyList()
            } else ad.list.map { AdItemHandler(ad, it, adOptions) }
        }
    }
}
