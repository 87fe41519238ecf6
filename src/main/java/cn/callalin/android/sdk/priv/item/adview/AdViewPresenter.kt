/*
 * Ties one AdView to a lifecycle state (INITIAL, LIVING, PAUSED, DESTROYED) and a data load state
 * (NOT_LOADED, LOADING, LOAD_FAIL, LOAD_SUC), and forwards each change to its AdViewController.
 * create registers a close listener and a click listener on the shared AdListenerHub, and closeAd
 * removes them again. The load callbacks set the data state and call rebuild, which resets the
 * controller and rebuilds its item container. Most public calls first push the current state
 * through updateContent before delegating. Close and click events reach the AdViewListener only
 * when they match this view's inner id or the model id of its current load result.
 */
package cn.callalin.android.sdk.priv.item.adview

import android.support.annotation.RestrictTo
import app.ad.close.AdCloseListener
import ad.util.AdIdHelper
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator
import cn.callalin.android.sdk.priv.logic.listener.AdClickListener
import cn.callalin.android.sdk.priv.logic.listener.AdClickListeners
import cn.callalin.android.sdk.priv.logic.listener.AdDismissListeners
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdListenerRegistry
import cn.callalin.android.sdk.priv.logic.listener.AdStateListeners
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import debug.log.AdLogBuilder

/**
 * 广告视图内容的控制器，内容通过AdLoadResult决定，状态控制通过AdLifeState决定
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdViewPresenter(private val adView: AdView) {

    /**
     * Holds the adLoadResult, item list and current item index that currentItem and both hub
     * listeners read.
     */
    val contentManager = AdViewController(adView)

    // 广告View的唯一标识
    val adViewInnerId: Long = AdIdHelper.nextId()

    var requestId = 0L

    /**
     * Set only in destroy, from adOptions.adIdLong or 0, and shown by toString only when positive.
     */
    private var spaceId: Long = 0L

    // AdDataState是数据的加载状态
    private var dataState = AdDataState.NOT_LOADED

    /**
     * Each lifecycle method acts only from one expected state, so repeated or out-of-order calls
     * do nothing; for example, resume while LIVING is ignored.
     */
    var lifeState = AdLifeState.INITIAL

    var listener: AdViewListener? = null

    /**
     * Nullable so that closeAd can drop the reference after unregistering it from the hub.
     */
    private var closeListener: AdCloseListener? = object : AdCloseListener {
        // Matches against this view's inner id, so a close aimed at another view is ignored.
        override fun onCloseByAdItemId(adItemId: Long, type: CloseType) {
            if (adItemId == adViewInnerId) {
                listener?.onItemClosed(type)
            }
        }

        // Matches by the model id of the loaded ad; while nothing is loaded, every handler close
        // is ignored.
        override fun onCloseByHandler(adItemHandler: AdItemHandler, type: CloseType) {
            val modelId = adItemHandler.ad.adLogicModel.modelId
            val adLogicModel = contentManager.adLoadResult?.ad?.adLogicModel
            if (adLogicModel != null) {
                if (modelId == adLogicModel.modelId) {
                    listener?.onItemClosed(type)
                }
            }
        }
    }

    /**
     * A click on any ad whose model id equals the current one is reported as leaving the app.
     */
    private var leaveAppListener: AdClickListener? = object : AdClickListener {
        override fun onAdClick(ad: Ad, adItem: AdItem) {
            val modelId = ad.adLogicModel.modelId
            val adLogicModel = contentManager.adLoadResult?.ad?.adLogicModel
            if (adLogicModel != null) {
                if (modelId == adLogicModel.modelId) {
                    listener?.onLeaveApp()
                }
            }
        }
    }


    /**
     * Builds a new AdItemHandler on each read from the loaded ad, the adItem of the item at
     * currentItemIndex, and the options. It returns null when the ad or options are missing,
     * either list is empty, the index is out of range, or the item has no listener or adItem; with
     * 3 items and index 3 it returns null.
     */
    val currentItem: AdItemHandler?
        get() {
            if (contentManager.adLoadResult?.ad != null &&
                contentManager.adLoadResult?.adOptions != null) {
                if (!CollectionUtils.isEmpty(contentManager.adLoadResult!!.ad.list)) {
                    val itemList = contentManager.itemList
                    if (CollectionUtils.isNotEmpty(itemList) &&
                        contentManager.adLoadResult?.adOptions != null) {
                        val index = contentManager.currentItemIndex
                        if (index >= 0 && index < itemList!!.size) {
                            val item = itemList[index]
                            val itemListener = item.itemListener
                            if (itemListener?.adItem != null) {
                                if (contentManager.adLoadResult?.adOptions != null) {
                                    return AdItemHandler(
                                        contentManager.adLoadResult?.ad!!,
                                        itemListener.adItem,
                                        contentManager.adLoadResult?.adOptions!!
                                    )
                                }
                            }
                        }
                    }
                    return null
                }
            }
            return null
        }


    /**
     * Returns false when there is no current item; otherwise it returns the result of handleClick.
     */
    fun triggerCurrentItemErrorClick(): Boolean {
        val adItemHandler = currentItem
        return adItemHandler != null && adItemHandler.handleClick()
    }

    /**
     * The parts have no separator: inner id 7 with spaceId 42 gives "innerId:7spaceId:42", and
     * with spaceId 0 it gives "innerId:7".
     */
    override fun toString(): String {
        val spaceIdInfo = StringBuilder()
        spaceIdInfo.append("innerId:").append(adViewInnerId)
        if (spaceId > 0L) {
            spaceIdInfo.append("spaceId:").append(spaceId)
        }
        return spaceIdInfo.toString()
    }

    /**
     * Runs only once, from INITIAL. State is pushed before controller.create, and creation is
     * announced after both listeners are registered.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun create() {
        if (lifeState == AdLifeState.INITIAL) {
            lifeState = AdLifeState.LIVING

            updateContent()
            contentManager.create()

            AdDismissListeners.addDismissListener(AdListenerHub.instance, closeListener)
            AdClickListeners.addClickListener(AdListenerHub.instance, leaveAppListener)

            AdStateListeners.notifyAdCreate(AdListenerHub.instance, adView)
        }
    }

    fun resume() {
        if (lifeState == cn.callalin.android.sdk.priv.item.adview.AdLifeState.PAUSED) {
            lifeState = cn.callalin.android.sdk.priv.item.adview.AdLifeState.LIVING
            updateContent()

            contentManager.resume()
            AdStateListeners.notifyAdResume(AdListenerHub.instance, adView)
        }
    }

    fun pause() {
        if (lifeState == AdLifeState.LIVING) {
            lifeState = AdLifeState.PAUSED
            updateContent()
            contentManager.pause()

            AdStateListeners.notifyAdPause(AdListenerHub.instance, adView)
        }
    }

    fun destroy() {
        // Read before closeAd, because closeAd clears adLoadResult.
        spaceId = contentManager.adLoadResult?.adOptions?.adIdLong ?: 0
        closeAd(CloseType.INVOKE_DESTROY)
    }

    /**
     * From LIVING it pauses first, so pause callbacks fire before destroy ones. From INITIAL
     * neither branch matches, so nothing happens.
     */
    private fun closeAd(type: CloseType) {
        if (lifeState == cn.callalin.android.sdk.priv.item.adview.AdLifeState.LIVING) {
            pause()
        }
        if (lifeState == cn.callalin.android.sdk.priv.item.adview.AdLifeState.PAUSED) {
            lifeState = cn.callalin.android.sdk.priv.item.adview.AdLifeState.DESTROYED

            // Resetting to NOT_LOADED does not re-enable loading, because loadAd also rejects
            // DESTROYED.
            dataState = AdDataState.NOT_LOADED
            updateContent()

            contentManager.destroy()
            // After this, currentItem returns null and the model-id checks find no match.
            contentManager.adLoadResult = null
            listener = null

            AdDismissListeners.removeDismissListener(AdListenerHub.instance, closeListener)
            AdClickListeners.removeClickListener(AdListenerHub.instance, leaveAppListener)

            closeListener = null
            leaveAppListener = null

            AdStateListeners.notifyAdDestroy(AdListenerHub.instance, adView, type)
        }

    }

    /**
     * Fires only the click statistic, unlike triggerCurrentItemErrorClick, which calls
     * handleClick.
     */
    fun performCurrentItemClick() {
        val currentItem = currentItem
        if (currentItem != null) {
            currentItem.fireClickStatistic()
        }
    }

    fun setBannerAdIndicator(indicator: BannerAdIndicator?) {
        updateContent()
        contentManager.setBannerAdIndicator(indicator)
    }

    fun clearCustomViews() {
        updateContent()
        contentManager.clearCustomViews()
    }

    fun loadAd(adOptions: AdOptions) {
        AdLogBuilder.factory.create().setTag("AdView").setLog("loading...").flush()
        // Starts only from NOT_LOADED, so calls made while LOADING or after a success or failure
        // do nothing.
        if (dataState == AdDataState.NOT_LOADED && lifeState != cn.callalin.android.sdk.priv.item.adview.AdLifeState.DESTROYED) {
            dataState = AdDataState.LOADING
            rebuild()
        }
    }

    fun onLoadFail() {
        AdLogBuilder.factory.create().setTag("AdView").setLog("fail").flush()
        // Moves to LOAD_FAIL from any data state, including LOAD_SUC, and then rebuilds.
        if (lifeState != cn.callalin.android.sdk.priv.item.adview.AdLifeState.DESTROYED) {
            dataState = AdDataState.LOAD_FAIL
            rebuild()
        }
    }

    fun onLoadSuccess(f: BuildModel?) {
        AdLogBuilder.factory.create().setTag("AdView").setLog("success").flush()
        // 加载的新的广告数据和旧的一样，不进行处理
        if (f?.ad != null) {
            // The check is on reference identity: the same ad object already shown with LOAD_SUC
            // is skipped.
            if (f.ad === contentManager.adLoadResult?.ad && dataState == AdDataState.LOAD_SUC) {
                return
            }
            // 如果是缓存的广告，并且当前配置不允许缓存时重建，不进行渲染
            if (!f.ad.adLogicModel.isFromNet &&
                contentManager.adLoadResult?.adOptions?.isRebuildWhenCache == false) {
                return
            }
            //  渲染
            AdListenerRegistry.notifyBeforeBuild(AdListenerHub.instance, adView, f)

            if (lifeState != cn.callalin.android.sdk.priv.item.adview.AdLifeState.DESTROYED) {
                contentManager.adLoadResult = f
                dataState = AdDataState.LOAD_SUC
                rebuild()
                AdListenerRegistry.notifyAfterBuild(AdListenerHub.instance, adView, f)
            }
        }
    }

    private fun rebuild() {
        if (lifeState != cn.callalin.android.sdk.priv.item.adview.AdLifeState.DESTROYED) {
            AdLogBuilder.factory.create().setTag("AdView").setLog("rebuild").flush()
            // Reset comes before the state push so that the container is rebuilt from a cleared
            // controller.
            contentManager.reset()

            updateContent()
            contentManager.rebuildItemContainer()
        }
    }

    fun setPageListener(pageListener: AdView.PageListener) {
        contentManager.setPageListener(pageListener)
    }

    fun addCustomView(viewProvider: AdView.ViewProvider?,
                      priority: Int,
                      position: Int,
                      sticky: Boolean) {
        updateContent()
        contentManager.addCustomView(viewProvider, priority, position, sticky)
    }

    private fun updateContent() {
        // Hands the controller's own load result back to it, together with this view's id and
        // lifecycle state.
        contentManager.updateState(adViewInnerId, lifeState, contentManager.adLoadResult)
    }

    fun addCustomView(viewProvider: AdView.ViewProvider, position: Int, sticky: Boolean) {
        // Uses a default priority of 2000.
        addCustomView(viewProvider, 2000, position, sticky)
    }

    /**
     * Receives close and leave-app events already filtered to this view; closeAd sets it to null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    interface AdViewListener {

        fun onItemClosed(closeType: CloseType)

        fun onLeaveApp()

    }
}
