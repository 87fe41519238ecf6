/*
 * Loads flow ads and places each returned ad as an AdView interval view at its display order,
 * optionally framed by header and bottom divider views from a DividerProvider. loadAd and
 * loadAdIfNeed start a request through AdItemLoader, which is given alreadyHadAd. onAdLoaded sorts
 * the handlers by displayOrder, builds views and binds the ads through AdManager. removeAds and
 * removeAdViews destroy and detach them. A close listener registered in init removes the ads when
 * a close arrives for the stored requestId, and release unregisters it, clears the views and
 * resets the loaded flag.
 */
package cn.callalin.android.sdk.advert.ad.flow

import android.content.Context
import android.graphics.Color
import android.view.View
import app.ad.close.AdCloseListener
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.adview.ContextReleaseGuard
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import cn.callalin.android.sdk.priv.logic.listener.AdDismissListeners
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import ad.util.AdIdHelper
import app.ad.params.AdViewParams
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

/**
 *
 * 注意：这里的处理没有考虑一般的adapter的处理，比如getItemViewType的处理等等
 * 这里的代理类把所有的广告view加到一个adapter里面
 */
abstract class FlowAdAdapter<DataType>
/**
 * adOptions may be null; loadAd then only clears old views and starts no request.
 */
constructor(
        /**
         * ad options
         */
        var adOptions: AdOptions?, context: Context
) : CommonAdapter<DataType>(context), Releasable {

    /**
     * 是否正在加载广告
     */
    var isLoadingAd: Boolean = false
        /**
         * Set when a request starts; cleared in onAdLoaded or on error.
         */
        private set
    /**
     * 是否已经加载了广告
     */
    private var loaded: Boolean = false

    /**
     * 广告views
     */
    private val adViews = ArrayList<AdView>()
    /**
     * 广告的request Id
     */
    private var requestId: Long = 0

    /**
     * Optional. When null, no dividers are made. A provider exception is printed and that divider
     * is skipped.
     */
    var dividerProvider: DividerProvider? = null

    /**
     * Handed to AdItemLoader on every load.
     */
    var alreadyHadAd: Ad? = null

    /**
     * 分割线对应的map
     */
    private val headerDividerMap = HashMap<Int, View>()
    /**
     * Both maps are keyed by raw displayOrder, so each order gets at most one header and one
     * bottom divider per load.
     */
    private val bottomDividerMap = HashMap<Int, View>()

    private val adDismissListener = object : AdCloseListener {
        override fun onCloseByHandler(adItemHandler: AdItemHandler,
                                      closeType: CloseType) {
            // requestId comes from the last non-empty load and starts at 0.
            if (requestId == adItemHandler.ad.adLogicModel.requestId) {
                onAdDismiss(adItemHandler)
            }
        }

        override fun onCloseByAdItemId(adItemId: Long,
                                       closeType: CloseType) {
        }
    }

    interface DividerProvider {
        fun createHeaderDivider(context: Context, displayOrder: Int): View
        fun createBottomDivider(context: Context, displayOrder: Int): View
    }

    /**
     * A non-null style other than UNKNOWN is kept; UNKNOWN becomes FLOW.
     */
    init {

        if (adOptions != null) {
            this.adOptions = adOptions
            if (this.adOptions!!.style == AdOptions.Style.UNKNOWN) {
                this.adOptions!!.style = AdOptions.Style.FLOW
            }
        }

        AdDismissListeners.addDismissListener(AdListenerHub.instance,
                adDismissListener)
        // Built with the context and this adapter as its Releasable.
        ContextReleaseGuard(context, this)
    }

    /**
     * 移除广告
     */
    protected open fun onAdDismiss(adItemHandler: AdItemHandler) {
        // Default reaction to a matching close is to drop all ads and dividers.
        removeAds()
    }

    /**
     * 移除广告
     */
    open fun removeAds() {

        // Ad views and divider views are removed here, and the divider caches are cleared.
        for (adView in adViews) {
            // Each ad view is destroyed before it is detached. Unlike removeAdViews, this method
            // notifies even when nothing was shown.
            adView.destroy()
            removeIntervalView(adView)
        }
        for (divider in headerDividerMap.values) {
            removeIntervalView(divider)
        }
        for (divider in bottomDividerMap.values) {
            removeIntervalView(divider)
        }
        adViews.clear()
        headerDividerMap.clear()
        bottomDividerMap.clear()
        notifyDataSetChanged()
    }

    /**
     * 加载广告
     */
    @Synchronized
    open fun loadAd() {
        // Together with @Synchronized, a second call while a request is pending returns at once.
        if (isLoadingAd) {
            return
        }

        // Old ads are cleared first, so a reload does not stack new views on top of old ones.
        removeAdViews()

        adOptions?.let {
            isLoadingAd = true
            doLoadAd(it)
        }
    }

    private fun doLoadAd(adOptions: AdOptions) {
        // Each request gets a fresh id from AdIdHelper.nextId().
        AdItemLoader(alreadyHadAd).bindAd(
                AdViewParams(0L, AdIdHelper.nextId(), adOptions),
                object : AdListener {
                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                        this@FlowAdAdapter.onAdLoaded(adItemHandlers)
                    }

                    // Only the loading flag is reset. loaded stays false, so loadAdIfNeed will try
                    // again.
                    override fun onReceiveError(throwable: Throwable?) {
                        isLoadingAd = false
                    }

                    override fun onLeaveApp() {
                    }

                    override fun onAdDismiss() {
                    }
                })
    }

    /**
     * 尚未加载过广告时才加载
     */
    @Synchronized
    open fun loadAdIfNeed() {
        // loaded is set only by onAdLoaded and reset by release.
        if (loaded) {
            return
        }

        loadAd()
    }

    fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
        isLoadingAd = false
        loaded = true

        // An empty result keeps the previous requestId.
        if (adItemHandlers.isNotEmpty()) {
            requestId = adItemHandlers[0].ad.adLogicModel.requestId
        }

        // Views from an earlier load are removed even when the new list is empty.
        removeAdViews()

        // 排序
        Collections.sort<AdItemHandler>(adItemHandlers, DisplayOrderComparator())

        if (CollectionUtils.isNotEmpty(adItemHandlers)) {

            // The handler list was sorted in place just above. lastDisplayOrder keeps ad slots
            // strictly increasing. Example: orders 3, -1, 3 sort to -1, 3, 3 and land in slots 0,
            // 3 and 4.
            var lastDisplayOrder = -1
            for (adItemHandler in adItemHandlers) {

                // adView
                val adView = AdView(context)
                adViews.add(adView)

                val ad = adItemHandler.adItem.clone().getSingleAdForFlowAd(adItemHandler.ad)

                // header divider
                var headerDivider: View? = null
                val displayOrder = adItemHandler.adItem.displayOrder
                headerDivider = headerDividerMap[displayOrder]
                // A divider is created only on the first handler with this order; later handlers
                // with the same order pass the cached view again.
                if (headerDivider == null) {
                    if (dividerProvider != null) {
                        try {
                            headerDivider = dividerProvider!!.createHeaderDivider(context, displayOrder)
                            headerDividerMap[displayOrder] = headerDivider
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                if (headerDivider != null) {
                    addIntervalView(headerDivider, displayOrder)
                }

                // adview bg color
                adView.setBackgroundColor(Color.WHITE)

                // add adview
                var displayOrderNew = displayOrder
                // Negative or repeated orders move to the slot after the previous ad.
                if (displayOrderNew < 0 || displayOrderNew <= lastDisplayOrder) {
                    displayOrderNew = lastDisplayOrder + 1
                }
                addIntervalView(adView, displayOrderNew)
                lastDisplayOrder = displayOrderNew

                // bottom divider
                var bottomDivider: View? = null
                bottomDivider = bottomDividerMap[displayOrder]
                if (bottomDivider == null) {
                    if (dividerProvider != null) {
                        try {
                            bottomDivider = dividerProvider!!.createBottomDivider(context, displayOrder)
                            bottomDividerMap[displayOrder] = bottomDivider
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                if (bottomDivider != null) {
                    // The bottom divider uses the raw displayOrder, not the adjusted slot, the
                    // same as the header divider.
                    addIntervalView(bottomDivider, displayOrder)
                }

                // Binding uses the handler's own options, not adOptions.
                AdManager.getInstance().bindAdToView(adView, ad,
                        adItemHandler.adOptions,
                        null)
            }
            // A single notify covers all views added in the loop.
            notifyDataSetChanged()
        }
    }

    override fun release() {
        // Resetting loaded lets loadAdIfNeed request again after release.
        loaded = false
        AdDismissListeners.removeDismissListener(AdListenerHub.instance,
                adDismissListener)
        removeAdViews()
    }

    open fun removeAdViews() {
        // With no ad views, nothing is removed and no notify is sent; dividers are only ever added
        // alongside ad views.
        if (CollectionUtils.isNotEmpty(adViews)) {

            for (adView in adViews) {
                adView.destroy()
                removeIntervalView(adView)
            }

            for ((key, value) in headerDividerMap) {
                removeIntervalView(value)
            }

            for ((key, value) in bottomDividerMap) {
                removeIntervalView(value)
            }

            adViews.clear()
            headerDividerMap.clear()
            bottomDividerMap.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Ascending by displayOrder. Collections.sort is stable, so handlers with equal orders keep
     * their received order.
     */
    class DisplayOrderComparator : Comparator<AdItemHandler> {

        override fun compare(o1: AdItemHandler, o2: AdItemHandler): Int {
            return o1.adItem.displayOrder.compareTo(o2.adItem.displayOrder)
        }
    }
}
