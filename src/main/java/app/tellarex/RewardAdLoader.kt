/*
 * Produces a ready RewardAdSession for one ad id. loadAd tries, in order, the cached entry, the
 * supplied Ad, and an async request through AdLoaderImpl; the last two both end in
 * loadFromHandler. That method validates the config and starts a RewardVideoLoader request. On
 * success it caches the new session and passes it to the listener. The cache lifetime lives in the
 * shared companion field cacheMs.
 */
package app.tellarex

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.data.ProxyDataReporter
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.reward.RewardTracker
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoaderImpl
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType

import app.ad.reward.RewardLoadListener
import app.ad.reward.RewardVideoLoader

import ad.cache2.CacheEntry
import ad.cache2.CacheManager

import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdLoader(private val alreadyAd: Ad?, private val adOptions: AdOptions) {

    fun loadAd(listener: RewardAdListener) {
        // A cache hit wins even when alreadyAd is set, so the supplied Ad is ignored in that case.
        val session = getCachedAd()
        if (session != null) {
            AdLogBuilder.factory.create()
                    .setTag(ThirdType.qq.name)
                    .setLog("cache found")
                    .flush()
            listener.onAdLoaded(session)
        } else {
            if (alreadyAd == null) {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq.name)
                        .setLog("cache not found")
                        .flush()
                AdLoaderImpl().loadAdAsync(adOptions, object : AdLoadCallback {
                    override fun onReceiveError(t: Throwable) {
                        listener.onReceiveError(t)
                    }

                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                        AdLogBuilder.factory.create()
                                .setTag(ThirdType.qq.name)
                                .setLog("preload success")
                                .flush()
                        // Only the first handler of the loaded list is used.
                        loadFromHandler(adItemHandlers[0], listener)
                    }
                })
            } else {
                // The supplied Ad is wrapped into handlers without any network request.
                loadFromHandler(AdItemHandler.createHandlers(alreadyAd, adOptions)[0], listener)
            }
        }
    }

    fun getCachedAd(): RewardAdSession? {
        // The cache key is the string form of adIdLong, the same key that put and clearCache use.
        val id = RewardTracker.idToString(adOptions.adIdLong)
        // A missing entry and a value of another type both yield null, which loadAd treats as a
        // miss.
        return CacheManager.getValue(id) as? RewardAdSession
    }

    private fun loadFromHandler(handler: AdItemHandler, listener: RewardAdListener) {
        val config = RewardAdConfig(handler.adItem)
        // An invalid config fails at once, before any tracking or request.
        if (!config.isValid()) {
            listener.onReceiveError(AdRuntimeException("Invalid config"))
        } else {
            val item = handler.adItem
            val requestLoader = RewardVideoLoader()
            AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-拉取")
            RewardTracker.trackEvent(item, OsTrackType.proxyRequestStart)
            // The callback is set before loadAd below, so the request's result has a listener to
            // reach.
            requestLoader.loadCallback = object : RewardLoadListener {

                override fun onLoaded(data: ProxyData?) {
                    AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-拉取成功")
                    RewardTracker.trackEvent(item, OsTrackType.proxyRequestSuccess)
                    // data may be null; it is passed on unchanged, together with the item's space,
                    // advert and resource ids.
                    ProxyDataReporter.report(
                            item.adSpaceId,
                            item.advertId,
                            item.resourceId,
                            data)
                    // The session keeps the request loader, which RewardAdDisplay later uses to
                    // show the ad.
                    val session = RewardAdSession(
                            handler.originalAd,
                            requestLoader)
                    // cacheMs is read here, so a later updateTimeout does not change this entry.
                    val cacheEntry = CacheEntry(
                            cacheMs,
                            session
                    )
                    CacheManager.put(RewardTracker.idToString(adOptions.adIdLong), cacheEntry)
                    listener.onAdLoaded(session)
                }

                override fun onError(t: Throwable) {
                    AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-拉取失败")
                    AdLogBuilder.factory.create()
                            .setError(t)
                            .setTag(ThirdType.qq.name)
                            .flush()
                    listener.onReceiveError(t)
                }
            }

            requestLoader.loadAd(AdGlobals.context, config.appId!!, config.secondId!!)
        }
    }

    /**
     * cacheMs is shared by every loader and starts from RewardTracker.cacheDuration(); for
     * example, updateTimeout(30000) makes entries created afterwards carry 30000.
     */
    companion object {
        /** 缓存的激励广告的有效时长 */
        private var cacheMs = RewardTracker.cacheDuration()

        fun updateTimeout(timeout: Long) {
            cacheMs = timeout
        }

        fun clearCache(adId: Long) {
            val id = RewardTracker.idToString(adId)
            // Logs only when an entry was actually removed; clearing an absent id does nothing
            // else.
            if (CacheManager.remove(id) != null) AdLogBuilder.factory.create().setTag(ThirdType.qq.name).setLog("clear success").flush()
        }
    }
}
