/*
 * Binds an ad to a grid-style AdView by first binding the view's existing ad (or a one-item
 * placeholder), then loading the ad and turning each of its items into an AdItemModel cell. bindAd
 * stores the listener and starts an AdItemLoader; when that loader reports a BuildModel,
 * bindModelToView builds AdItemHandlers, pairs each with the per-index item config, optionally
 * filters them through the grid's itemConverter, and stores the list in the params' AdRankOptions
 * before calling onAdLoaded. View events from the loader reach the stored callback through
 * adViewListener. Cell clicks either run a configured item listener with background click
 * tracking, or fall back to the handler's own click statistics.
 */
package cn.callalin.android.sdk.priv.item.grid

import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdInteractionListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.AdItemBinder
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import cn.callalin.android.sdk.priv.item.common.LoadCallback
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.logic.stat.track.click.impl.ClickTrackManager
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo
import app.ad.item.AdItemModel
import app.ad.item.AdRankOptions
import app.ad.item.ItemHandler
import app.ad.params.AdViewParams

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class GridAdItem(private val ad: Ad? = null,
                          private val adView: AdView?): AdItemBinder {

    private val clickTracker = ClickTrackManager
    private var adCallback: AdLoadCallback? = null

    /**
     * Relays loader events to adCallback, forwarding each only when the callback implements the
     * matching interface; onAdLoaded is ignored here because bindModelToView reports loading with
     * its own handler list.
     */
    private val adViewListener = object : AdEventListener {
        override fun onAdClose(eventType: CloseType?) {
            if (adCallback is AdEventListener) {
                (adCallback as AdEventListener).onAdClose(eventType)
            }
        }

        override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {}
        override fun onAdDismiss() {
            if (adCallback is AdInteractionListener) {
                (adCallback as AdInteractionListener).onAdDismiss()
            }
        }

        override fun onLeaveApp() {
            if (adCallback is AdInteractionListener) {
                (adCallback as AdInteractionListener).onLeaveApp()
            }
        }

        override fun onReceiveError(e: Throwable?) {
            if (adCallback != null) {
                adCallback!!.onReceiveError(e)
            }
        }
    }

    init {
        // 动态布局
        adView?.adViewController?.contentManager?.isDynamicLayout = true
    }

    override fun getLoadModel(params: AdViewParams): BuildModel {
        // Loading for this binder goes through AdItemLoader in bindAd, so a direct load model
        // request is rejected.
        throw AdRuntimeException("Unsupported action")
    }

    override fun <T : AdListener> bindAd(params: AdViewParams, listener: T?) {
        loadDefaultAd(params)

        // The listener must be an AdLoadCallback or null; other AdListener types fail this cast
        // after the placeholder has already been bound.
        adCallback = listener as AdLoadCallback?

        // create a loader to bind ad to grid item
        val loader = AdItemLoader(ad, adView)
        loader.listener = (object : LoadCallback {
            override fun onLoaded(buildModel: BuildModel) {
                bindModelToView(params, buildModel)
            }
        })
        // adViewListener gets the view events, while the LoadCallback above is what triggers
        // bindModelToView.
        loader.bindAd(params, adViewListener)
    }

    private fun loadDefaultAd(params: AdViewParams) {
        if (adView == null) {
            return
        }

        var _ad: Ad? = null
        // Reuses the ad from the view's last load result; when there is none, a placeholder Ad
        // with a single empty AdItem is bound so the view has content before the real load
        // finishes.
        val model: BuildModel? = adView.adViewController!!.contentManager.adLoadResult
        if (model != null) {
            _ad = model.ad
        }
        if (_ad == null) {
            _ad = Ad()
            _ad.list = ArrayList()
            _ad.list.add(AdItem())
        }

        // bind the current or a placeholder ad without a listener
        val loader = AdItemLoader(_ad, adView)
        loader.bindAd(params, null)
    }

    private fun bindModelToView(params: AdViewParams, buildModel: BuildModel) {
        if (adView == null) {
            return
        }
        // With no handlers nothing is published and onAdLoaded is never called.
        val adItemHandlers = AdItemHandler.createHandlers(buildModel.ad, buildModel.adOptions)
        if (adItemHandlers.isEmpty()) {
            return
        }
        val gridUiConfig: AdRankOptions? = getGridUiConfig(params)
        // Handler i is paired with itemModels[i]; with 5 handlers and 3 item models, cells 4 and 5
        // get a null config and so no custom click listener.
        var dataList: MutableList<AdItemModel>? = adItemHandlers
                .mapIndexedTo(ArrayList()) { i, handler ->
                    createItemView(params, handler, getItemUiConfig(gridUiConfig?.itemModels, i))
                }

        if (gridUiConfig?.itemConverter != null) {
            // The converter receives the built models and a copy of the handler list, and its
            // result replaces the list.
            dataList = gridUiConfig.itemConverter!!.filter(dataList, ArrayList(adItemHandlers))
        }

        // An empty result is stored as null rather than an empty list.
        if (CollectionUtils.isEmpty(dataList)) {
            dataList = null
        }

        // A missing or non-AdRankOptions uiConfig is replaced by a fresh AdRankOptions so the list
        // always has a place to be stored.
        if (gridUiConfig == null) {
            // 全局配置
            params.adOptions.uiConfig = AdRankOptions()
        }
        (params.adOptions.uiConfig as? AdRankOptions)?.dataList = dataList

        // notify create success
        adCallback?.onAdLoaded(adItemHandlers)
    }

    private fun getItemUiConfig(models: List<AdItemModel>?, index: Int): AdItemModel? {
        // Null for a missing or empty list and for an index past its end.
        return if (models == null || CollectionUtils.isEmpty(models)) {
            null
        } else if (index < models.size) {
            models[index]
        } else {
            null
        }
    }

    /**
     * item bind operation.
     */
    private fun createItemView(params: AdViewParams, handler: AdItemHandler, itemModelUiConfig: AdItemModel?): AdItemModel {
        // extraData carries the red dot text only when the red dot says it should show.
        val gridItem = AdItemModel(handler.adItem.advertId.toLong())
        val redDotInfo = handler.redDotInfo
        gridItem.extraData = if (redDotInfo != null && redDotInfo.shouldShow()) redDotInfo.text else null
        gridItem.title = handler.contentTitle
        gridItem.adLabel = handler.label
        // Image loading is deferred until the cell view calls bindImage, which uses the handler's
        // first image URL.
        gridItem.itemHandler = GridImageBinder(handler)

        // bind click event
        gridItem.onClickListener = ItemClickListener(itemModelUiConfig, handler, params)
        gridItem.onLongClickListener = ItemLongClickListener(handler)

        return gridItem
    }

    /**
     * Nothing to free; the binder only keeps references.
     */
    override fun release() {}

    private fun getGridUiConfig(params: AdViewParams): AdRankOptions? {
        return if (params.adOptions.uiConfig != null && params.adOptions.uiConfig is AdRankOptions) {
            params.adOptions.uiConfig as AdRankOptions
        } else {
            null
        }
    }

    private class GridImageBinder(private val adItemHandler: AdItemHandler) : ItemHandler {

        override fun bindImage(view: AdImageView?) {
            view?.setImageByUrl(adItemHandler.firstImage.image)
        }
    }

    private inner class ItemClickListener(val model: AdItemModel?, val adItemHandler: AdItemHandler, val params: AdViewParams) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The config's own click listener is used only when the ad has no click URL; its click
            // is then tracked on the task manager rather than the UI thread.
            if (StringUtils.isEmpty(adItemHandler.clickUrl) && model != null && model.onClickListener != null) {
                model.onClickListener!!.onClick(v)

                // track ad
                AdGlobals.taskManager.execute {
                    clickTracker.trackClick(adItemHandler.ad,
                            adItemHandler.adItem,
                            -1,
                            null,
                            false,
                            params.adOptions)
                }

            } else {
                adItemHandler.fireClickStatistic()
            }
        }
    }

    private class ItemLongClickListener(private val adItemHandler: AdItemHandler) : View.OnLongClickListener {

        override fun onLongClick(v: View?): Boolean {
            // Returning false leaves the long press unconsumed after showing the debug info.
            AdDebugInfo(adItemHandler).show()
            return false
        }
    }
}
