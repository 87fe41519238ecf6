/*
 * Serves ad data for a space from the local cache when it is still fresh, and otherwise from a
 * data loader, saving each new result back to the cache. load fills in a NetworkAdLoader and an
 * AdCacheDaoImpl on first use. queryCache purges expired rows and then looks up the entry for the
 * ad id and a hash of the options. toLoadResult parses a stored entity into an AdCacheInfo flagged
 * as not from the network. A cached entry whose check time has passed is still kept as a fallback
 * for when the fetch returns nothing.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import ad.cache.AdCacheInfo
import ad.util.AdUtils
import advert.cache.AdCacheDao
import advert.cache.CachedAdvert
import advert.cache.impl.AdCacheDaoImpl
import app.ad.params.AdViewParams
import cn.callalin.android.sdk.priv.data.db.entity.AdvertEntity
import cn.callalin.android.sdk.priv.data.json.AdResponse
import debug.log.AdLogBuilder
import cn.callalin.android.sdk.priv.logic.load.AdLoader
import cn.callalin.android.sdk.priv.logic.load.AdLoaderBase

/**
 * 广告加载
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdLoaderWithCache : AdLoader {

    /**
     * Fetches fresh data when the cache misses or needs checking; defaults to NetworkAdLoader on
     * the first load.
     */
    var dataLoader: AdLoaderBase? = null
    /**
     * Local ad storage; defaults to AdCacheDaoImpl on the first load.
     */
    var cacheStore: AdCacheDao? = null

    override fun load(params: AdViewParams): AdCacheInfo? {
        // set default data fetcher
        if (dataLoader == null) {
            this.dataLoader = NetworkAdLoader()
        }
        if (cacheStore == null) {
            this.cacheStore = AdCacheDaoImpl()
        }
        // 查询本地缓存，是否存在
        val cache = queryCache(params, params.adOptions.adIdLong)
        // Cache hit without a pending check: served directly, and the network is not touched at
        // all.
        if (cache != null && !cache.isCheckExpired) {
            return toLoadResult(cache.advert)
        } else {
            // 本地缓存未命中或者无效，查询网络广告数据
            val adAndCacheKey = dataLoader!!.loadAd(params.adOptions, params.adViewInnerId)
            if (adAndCacheKey == null) {
                // queryCache already drops entries whose isExpired was true. So a non-null cache
                // here is normally still valid and serves as the fallback when the fetch returns
                // nothing.
                return if (cache == null || cache.isExpired)
                    null
                else
                    toLoadResult(cache.advert)
            } else {
                // Saved before returning so the next load can hit the cache. The result is flagged
                // true, meaning it came from the network.
                cacheStore!!.saveAdvert(params.adOptions, adAndCacheKey)
                return AdCacheInfo(true, adAndCacheKey)
            }
        }
    }

    /**
     * 根据请求参数从本地存储当中查询广告数据
     */
    private fun queryCache(params: AdViewParams, adId: Long): CachedAdvert? {
        // 将无效的广告数据删除（例如过期而没更新等造成的脏数据）
        cacheStore!!.deleteExpired()
        // Entries are matched on the ad id together with a hash computed from adOptions by
        // AdUtils.computeTagMd5, so options are part of the key.
        val storedAd = cacheStore!!.findAdvert(adId, AdUtils.computeTagMd5(params.adOptions))
        // A row without advert data counts as a miss, the same as an expired row.
        return if (storedAd == null || storedAd.advert == null || storedAd.isExpired)
            null
        else
            storedAd
    }

    /**
     * 转化成AdCacheInfo
     */
    private fun toLoadResult(advertEntity: AdvertEntity): AdCacheInfo? {
        // If the stored data cannot be parsed or has no data section, the result is null, which
        // load passes on and AdLoadManager turns into an exception.
        val adResponse = AdResponse.parse(advertEntity.advertData)
        if (adResponse != null && adResponse.data != null) {
            // A stored ad with an empty item list throws instead of returning null, so it fails
            // the build rather than falling back.
            if (CollectionUtils.isEmpty(adResponse.data!!.list)) {
                throw AdListNotFoundException("DB ad list is empty")
            }
            AdLogBuilder()
                    .setAdSpaceId(advertEntity.spaceId.toInt())
                    .setLog("Ad not updated,use local cached ad.")
                    .flush()
            // false marks the result as coming from the local cache, not the network.
            return AdCacheInfo(
                    false,
                    adResponse
            )
        }
        return null
    }

}
