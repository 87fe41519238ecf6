/*
 * Stores advert responses and per-advert view and click records in the t_advert and t_ad_item
 * tables. Rows are scoped by the tag hash that AdUtils.computeTagMd5 derives from AdOptions.
 * Advert payloads are encoded with PrefCipher on write and decoded in findAdvert, so the update
 * path in saveAdvert gets a decoded entity and encodes it again before writing. Item rows are
 * looked up with findAdItem, created when absent and written by saveAdItem through insertOrUpdate.
 */
package advert.cache.impl

import android.support.annotation.RestrictTo
import advert.cache.AdCacheDao
import advert.cache.CachedAdvert
import advert.db.AdvertDatabase
import ad.cache.AdNetworkLoadResult
import ad.util.AdUtils
import ad.util.PrefCipher
import cn.callalin.android.core.db.Query
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.db.entity.AdItemEntity
import cn.callalin.android.sdk.priv.data.db.entity.AdvertEntity

/**
 * Each advert row is identified by space_id plus tag_md5, built through tagMd5Condition().
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdCacheDaoImpl : AdCacheDao {

    /**
     * One timestamp goes into both the in-memory adItem model and the stored row, so lastViewTime
     * and viewTime match. A missing row is created with advertId, tagMd5 and spaceId, so later
     * findAdItem calls with the same keys find it.
     */
    override fun recordView(adOptions: AdOptions, adItem: AdItem) {
        val tagMd5 = AdUtils.computeTagMd5(adOptions)
        var adItemEntity = findAdItem(adItem.adSpaceId, adItem.advertId.toLong(), tagMd5)

        val currTimeMillis = System.currentTimeMillis()
        adItem.adItemLogicModel.lastViewTime = currTimeMillis

        if (adItemEntity == null) {
            adItemEntity = AdItemEntity()
            adItemEntity.advertId = adItem.advertId
            adItemEntity.tagMd5 = tagMd5
            adItemEntity.spaceId = adItem.adSpaceId
        }

        adItemEntity.viewTime = currTimeMillis

        saveAdItem(adItemEntity)
    }

    override fun recordClick(adOptions: AdOptions, adItem: AdItem) {

        val tagMd5 = AdUtils.computeTagMd5(adOptions)
        // The lookup and the save sit inside one lock on this instance, so two recordClick calls
        // on the same object cannot run between each other's find and save. Here they go through
        // AdGlobals.eventBus rather than this object's own methods.
        synchronized(this) {
            val currTimeMillis = System.currentTimeMillis()
            adItem.adItemLogicModel.lastClickTime = currTimeMillis

            var adItemEntity = AdGlobals.eventBus.findAdItem(adItem.adSpaceId, adItem.advertId.toLong(), tagMd5)

            if (adItemEntity == null) {
                adItemEntity = AdItemEntity()
                adItemEntity.advertId = adItem.advertId
                adItemEntity.tagMd5 = tagMd5
                adItemEntity.spaceId = adItem.adSpaceId
            }

            adItemEntity.clickTime = currTimeMillis

            AdGlobals.eventBus.saveAdItem(adItemEntity)
        }
    }

    /**
     * Only rows with expired_time above 0 and below now match, so rows with 0 are kept. For
     * example, with expired_time 1000 and now 2000 the advert is removed. The item rows of each
     * expired advert are deleted first, then the advert rows, and only the advert rows are counted
     * in the result.
     */
    override fun deleteExpired(): Int {
        val expiredAdverts = AdvertDatabase.db.queryList(AdvertEntity::class.java, Query.create("select * from ${AdvertDatabase.TABLE_ADVERT} where expired_time>0 AND expired_time<?", System.currentTimeMillis().toString()))

        if (expiredAdverts != null) {
            for (advertEntity in expiredAdverts) {
                AdvertDatabase.db.delete(AdvertDatabase.TABLE_AD_ITEM,
                        "space_id=? and " + tagMd5Condition(advertEntity.tagMd5),
                        arrayOf(advertEntity.spaceId.toString()))
            }
        }

        return AdvertDatabase.db.delete(AdvertDatabase.TABLE_ADVERT,
                "expired_time>0 AND expired_time<?",
                arrayOf(System.currentTimeMillis().toString()))
    }

    override fun findAdItem(spaceId: Long, advertId: Long, tagMd5: String?): AdItemEntity? {
        return AdvertDatabase.db.queryFirst(AdItemEntity::class.java,
                Query.create("select * from " + AdvertDatabase.TABLE_AD_ITEM + " where space_id=? AND advert_id=? and " + tagMd5Condition(tagMd5), spaceId.toString(), advertId.toString()))
    }

    override fun saveAdItem(adItemEntity: AdItemEntity) {
        AdvertDatabase.db.insertOrUpdate(adItemEntity)
    }

    /**
     * Takes the first matching row and decodes advertData in place, so the entity inside the
     * CachedAdvert holds the plain payload, not the stored encoded form. Returns null when no row
     * matches.
     */
    override fun findAdvert(spaceId: Long, tagMd5: String?): CachedAdvert? {
        val advertEntity = AdvertDatabase.db.queryFirst(AdvertEntity::class.java,
                Query.create("SELECT * FROM " + AdvertDatabase.TABLE_ADVERT + " WHERE space_id=? and " + tagMd5Condition(tagMd5),
                        spaceId.toString()))
        if (advertEntity != null) {
            advertEntity.advertData = PrefCipher.decode(advertEntity.advertData)
            return CachedAdvert(advertEntity)
        }
        return null
    }

    override fun saveAdvert(adOptions: AdOptions, result: AdNetworkLoadResult) {
        // Any exception is printed and swallowed, so the caller is never told that a save failed.
        try {
            if (CollectionUtils.isEmpty(result.ad.list)) {
                AdGlobals.debugHelper.logDebug("广告位" + result.ad.id + "，是空列表(测试模式可见)")
            }
            // An existing row for this space and tag is updated in place. Otherwise a new row is
            // inserted with defaultAd set to false.
            val cachedAdvert = findAdvert(result.ad.id.toLong(), AdUtils.computeTagMd5(adOptions))
            var advertEntity = cachedAdvert?.advert
            if (advertEntity != null) {
                advertEntity.advertData = result.responseJson
                advertEntity.checkTime = result.checkTime
                advertEntity.createTime = result.createTimeMs
                advertEntity.expiredTime = result.cacheTime
                // The encoded payload replaces the plain responseJson assigned above, so updated
                // rows are stored encoded, like inserted ones.
                advertEntity.advertData = PrefCipher.encode(result.responseJson)
                AdvertDatabase.db.update(advertEntity)
            } else {
                advertEntity = AdvertEntity()
                advertEntity.defaultAd = false
                advertEntity.spaceId = result.ad.id
                advertEntity.checkTime = result.checkTime
                advertEntity.createTime = result.createTimeMs
                advertEntity.expiredTime = result.cacheTime
                advertEntity.tagMd5 = AdUtils.computeTagMd5(adOptions)
                advertEntity.advertData = PrefCipher.encode(result.responseJson)
                AdvertDatabase.db.insert(advertEntity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun clearAll(): Int {
        var count = 0
        // Both tables are emptied only in debug mode; otherwise nothing is deleted and 0 is
        // returned. The result is the deleted item rows plus the deleted advert rows.
        if (AdGlobals.debugHelper.isDebugEnabled) {
            count += AdvertDatabase.db.delete(AdvertDatabase.TABLE_AD_ITEM, null, null)
            count += AdvertDatabase.db.delete(AdvertDatabase.TABLE_ADVERT, null, null)
        }
        return count
    }

    /**
     * A null or empty tag matches rows whose tag_md5 is NULL. Any other tag is placed quoted into
     * the SQL text, while space_id and advert_id are passed as bound arguments.
     */
    private fun tagMd5Condition(tagMd5: String?): String = if (StringUtils.isEmpty(tagMd5)) " tag_md5 IS NULL" else " tag_md5='$tagMd5'"

}
