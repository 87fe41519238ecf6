/*
 * Keeps a process-wide map from an ad item (space id, advert id, request id) to the handler that
 * binds a third-party ad's views, with every map access locked on the map itself. putData adds
 * entries; the show listener records the first AdView that shows an item, the click listener calls
 * bindView on that view, and the close listener drops entries for a closed AdView. A scheduled
 * check also discards stale entries.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import android.view.View

import debug.log.AdLogBuilder
import ad.util.AdUtils
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.listener.AdClickListener
import cn.callalin.android.sdk.priv.logic.listener.AdClickListeners
import cn.callalin.android.sdk.priv.logic.listener.AdEventCallback
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdListenerRegistry
import cn.callalin.android.sdk.priv.logic.listener.AdStateListener
import cn.callalin.android.sdk.priv.logic.listener.AdStateListeners
import cn.callalin.android.sdk.priv.logic.listener.AdViewShowListener
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import ad.cache2.DelayCheckEvent
import ad.cache2.DelayCheckScheduler

/**
 * 三方 Data 池。
 *
 * 池子负责维持三方 AdItem 与 Data 的对应关系。
 * 创建于某个 AdView 后被消化。
 * 后续的 AdView 内部点击事件需要依赖此池子。
 * 此池子同时会自动清理失效的内部 Data。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object ThirdDataPool {

    private const val TAG = "third-data-pool"

    /**
     * Keyed by the makeKey2 string, so a second putData for the same item and request replaces the
     * earlier entry.
     */
    private val dataMap = HashMap<String, WrapData>()

    /**
     * Registers removeExpired with DelayCheckScheduler; this block sits after dataMap because
     * object initializers run in textual order.
     */
    init {
        // 延时检查并清理过期数据
        DelayCheckScheduler.addEvent(DelayCheckEvent(10000, { removeExpired(); true }))
    }

    private fun removeExpired() {
        synchronized(dataMap) {
            val iterator = dataMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // 3 * 60 * 1000 is 180000 ms, so an entry created at time t becomes a candidate
                // once now exceeds t + 180000; it is removed only if its recorded view's context
                // is not alive.
                if (System.currentTimeMillis() - entry.value.createTime > 3 * 60 * 1000) {
                    // 已经超时，且视图不存在或其 Context 已失效，需要清理
                    val view = entry.value.view
                    if (!AdUtils.isContextAlive(view?.context)) {
                        iterator.remove()
                        AdLogBuilder.factory.create().setTag(TAG)
                                .setLog("remove not bind data:${entry.key}").flush()
                    }
                }
            }
        }
    }

    /**
     * 添加一条用于绑定的三方广告位数据。
     *
     * 此方法接受一个三方广告位和对应的用于绑定视图的回调。
     * 回调指的是由加载器所加载的三方广告位内的方法。
     */
    fun putData(adItem: AdItem, data: ThirdData2) {
        synchronized(dataMap) {
            val key2 = makeKey2(adItem)
            // New entries start with viewReport false and no view, so a click cannot bind anything
            // until onShown records a view.
            dataMap[key2] = WrapData(data,
                    adItem.adItemLogicModel.requestId,
                    adItem.advertId,
                    adItem.adSpaceId,
                    false,
                    System.currentTimeMillis(),
                    null)
            AdLogBuilder.factory.create().setTag(TAG).setLog("new data key:" + key2).flush()
        }
    }

    /**
     * 获取对应三方广告位的回调。
     * 获取后不会消化。
     */
    fun getCallback(adItem: AdItem): ThirdData2? {
        // Reads without removing, so repeated calls return the same handler until expiry or a
        // close removes it.
        return synchronized(dataMap) { dataMap[makeKey2(adItem)]?.thirdData }
    }

    /**
     * For example, spaceId 5, advertId 7 and requestId r1 give "spaceId:5_itemId:7_reqId:r1", so
     * the same item from another request gets its own entry.
     */
    private fun makeKey2(item: AdItem) = "spaceId:${item.adSpaceId}_itemId:${item.advertId}_reqId:${item.adItemLogicModel.requestId}"

    private val viewListener = object : AdViewShowListener, AdEventCallback {
        override fun onShown(adView: AdView, buildModel: BuildModel) {
            buildModel.ad.list.forEach { item ->
                val innerViewId = adView.adViewController.adViewInnerId
                val key2 = makeKey2(item)
                synchronized(dataMap) { dataMap[key2] }?.let { wrapData ->
                    if (!wrapData.viewReport) {
                        // 焕发三方 View 回调
                        wrapData.viewReport = true
                        // The viewReport flag makes this run once per entry: the first AdView that
                        // shows the item is kept, and that view is passed to the handler's
                        // unbindView.
                        wrapData.view = adView as View
                        wrapData.thirdData.unbindView(adView as View)
                        AdLogBuilder.factory.create().setTag(TAG).setLog("fire third view,innerViewId:$innerViewId,$key2").flush()
                    }
                }
            }
        }

        override fun onPreShow(adView: AdView, buildModel: BuildModel) {
        }
    }

    /**
     * 绑定到点击代理。
     */
    private val clickListener = object : AdClickListener, AdEventCallback {
        override fun onClick(ad: Ad, adItem: AdItem) {
            val innerViewId = ad.adLogicModel.adViewInnerId
            synchronized(dataMap) { dataMap[makeKey2(adItem)] }?.let { wrapData ->
                val view = wrapData.view
                // Needs a view stored by onShown and a matching advert id; if the item has no
                // entry, nothing happens and nothing is logged.
                if (view != null && adItem.advertId == wrapData.adItemId) {
                    // 确认所点击到需要对应
                    wrapData.thirdData.bindView(view)
                    AdLogBuilder.factory.create().setTag(TAG).setLog("click third success,innerViewId:$innerViewId").flush()
                } else {
                    AdLogBuilder.factory.create().setTag(TAG).setLog("can't click third for not view binded ").flush()
                }
            }
        }
    }

    private val closeListener = object : AdStateListener, AdEventCallback {
        override fun onAdViewReleased(adView: AdView) {
        }

        override fun onClose(adView: AdView, closeType: CloseType) {
            // 移除与此 AdView 相关的数据
            synchronized(dataMap) {
                val oriSize = dataMap.size
                val innerViewId = adView.adViewController.adViewInnerId
                val iterator = dataMap.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // An entry is removed if its recorded view is this AdView, or else if the
                    // closed view's loaded ad has this entry's space id and contains an item with
                    // its advert id.
                    if (item.value.view == adView) {
                        iterator.remove()
                    } else {
                        val ad = adView.adViewController.contentManager.adLoadResult?.ad
                        ad?.list?.let { list ->
                            for (innerItem in list) {
                                // ad.id is converted to Long for the comparison with the stored
                                // space id, and break stops the inner loop once the entry has been
                                // removed.
                                if (ad.id.toLong() == item.value.spaceId && innerItem.advertId == item.value.adItemId) {
                                    iterator.remove()
                                    break
                                }
                            }
                        }
                    }
                }
                val newSize = dataMap.size
                if (oriSize != newSize) {
                    AdLogBuilder.factory.create().setTag(TAG)
                            .setLog("after remove from size $oriSize to $newSize,remove innerViewId:$innerViewId")
                            .flush()
                }
            }
        }

        override fun onAdViewDetached(adView: AdView) {
        }

        override fun onAdViewAttached(adView: AdView) {
        }
    }

    /**
     * Must follow the listener properties above, because object initializers run in textual order
     * and the listeners have to exist before they are registered.
     */
    init {
        AdStateListeners.addAdStateListener(AdListenerHub, closeListener)
        AdClickListeners.addClickListener(AdListenerHub, clickListener)
        AdListenerRegistry.addShowListener(AdListenerHub, viewListener)
    }

}
