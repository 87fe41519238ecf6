/*
 * Gets a reward ad bundle for one ad id, first from CacheManager under the id's decimal string,
 * otherwise by fetching ad data (given or through AdLoaderImpl), checking its media config and
 * asking the SDK loader for a reward ad. A fetched bundle is cached for cacheMs and then handed
 * over the same way as a cached one, through AdGlobals.tool.post. Errors at any stage go to
 * onReceiveError; the caller removes the entry with clearCache after showing.
 */
package cn.callalin.android.sdk.priv.item.third.reward.toutiao

import ad.cache2.CacheEntry
import ad.cache2.CacheManager
import ad.reward.RewardAdWrapper2
import ad.reward.RewardLoadCallback
import ad.reward.ToutiaoRewardLoader as ToutiaoRewardSdk
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.data.ProxyDataReporter
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.reward.RewardTracker
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoaderImpl
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class ToutiaoRewardLoader(private val alreadyAd: Ad? = null, private val adOptions: AdOptions) {

    companion object {
        /** 缓存的激励广告的有效时长 */
        private var cacheMs = RewardTracker.cacheDuration()

        fun updateTimeout(timeout: Long) {
            cacheMs = timeout
        }

        /**
         * Logs only when an entry was actually removed; a missing key is silent.
         */
        fun clearCache(adIdLong: Long) {
            val removed = CacheManager.remove(RewardTracker.idToString(adIdLong))
            if (removed != null) {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.toutiao)
                        .setLog("clear success")
                        .flush()
            }
        }
    }

    /**
     * A cache hit returns before any request is made, and a given alreadyAd skips AdLoaderImpl.
     */
    fun load(adListener: ImageLoadCallback?) {
        val cached = findCached()
        if (cached != null) {
            AdLogBuilder.factory.create()
                    .setTag(ThirdType.toutiao)
                    .setLog("cache found")
                    .flush()
            deliverCached(cached, adListener)
            return
        }

        if (alreadyAd != null) {
            val handlers = AdItemHandler.createHandlers(alreadyAd, adOptions)
            loadAdItems(adOptions, handlers, adListener)
            return
        }

        val loader = AdLoaderImpl()
        loader.loadAdAsync(adOptions, object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                loadAdItems(adOptions, adItemHandlers, adListener)
            }

            override fun onReceiveError(t: Throwable?) {
                adListener?.onReceiveError(t)
            }
        })
    }

    /**
     * Null when nothing is stored under the key or the stored value is not a RewardAdBundle.
     */
    fun findCached(): RewardAdBundle? {
        val cached = CacheManager.get(RewardTracker.idToString(adOptions.adIdLong))?.value
        return cached as? RewardAdBundle
    }

    /**
     * Uses only the first handler and the first item of its Ad list.
     */
    private fun loadAdItems(adOptions: AdOptions, it: List<AdItemHandler>, adListener: ImageLoadCallback?) {
        val ad = it[0].originalAd
        val config = ToutiaoMediaConfig(ad.list[0])
        // An invalid config ends here with an error, before any start event is tracked.
        if (!config.isValid()) {
            adListener?.onReceiveError(AdRuntimeException("Invalid config"))
            return
        }
        val item = it[0].adItem
        RewardTracker.trackEvent(item, OsTrackType.proxyRequestStart)
        logStep(item, "拉取")
        val loader1 = ToutiaoRewardSdk()
        loader1.loadRewardAd(config.appId!!, config.secondId!!, "vertical", object : RewardLoadCallback {
            override fun onRewardLoaded(toutiaoRewardAdWrapper: RewardAdWrapper2, proxyData: ProxyData?) {
                val preloadData = RewardAdBundle(ad, toutiaoRewardAdWrapper)
                logStep(item, "拉取成功")
                RewardTracker.trackEvent(item, OsTrackType.proxyRequestSuccess)
                ProxyDataReporter.report(item.adSpaceId, item.advertId, item.resourceId, proxyData)
                // Cached under the key findCached reads, before delivery, so the entry exists when
                // a listener such as the controller calls clearCache from onSuccess.
                CacheManager.put(RewardTracker.idToString(adOptions.adIdLong), CacheEntry(cacheMs, preloadData))
                deliverCached(preloadData, adListener)
            }

            // Failure sends no proxy request statistic, only the named event and the error.
            override fun onRewardError(ex: Throwable) {
                logStep(item, "拉取失败")
                adListener?.onReceiveError(ex)
            }
        })
    }

    /**
     * onSuccess is posted through AdGlobals.tool for both cache hits and fresh loads; a null
     * listener gets nothing, though a fresh bundle stays cached.
     */
    private fun deliverCached(bundle: RewardAdBundle, adListener: ImageLoadCallback?) {
        if (adListener != null) {
            AdGlobals.tool.post { adListener.onSuccess(bundle) }
        }
    }

    private fun logStep(item: AdItem?, step: String?) {
        item ?: return
        AdEventStats.trackNamedEvent("头条激励${item.advertId}-$step")
    }
}
