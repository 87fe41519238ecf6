/*
 * For every item in the ad's list, this applier looks up a cached record and fills in the item's
 * logic model. The lookup uses the ad space id, the advert id and a tag hash built from the
 * options. It copies the cached last click and view times onto the item. It also sets an item type
 * derived from the show time, and a flag saying whether this pass may count a view. An empty list
 * throws before any lookup.
 */
package ad.apply

import android.support.annotation.RestrictTo

import advert.cache.AdCacheDao
import advert.cache.impl.AdCacheDaoImpl
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.common.ItemType

import ad.util.AdUtils
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemCacheApplier(private val ad: Ad, private val adOptions: AdOptions) : Applicable {
    /**
     * 与广告的 showLogType 比较的常量，相等时启用缓存曝光计数
     */
    private val cacheShowType = 0X01
    /**
     * Optional injected DAO. When it is null, resolveCacheStore builds a new AdCacheDaoImpl on
     * each call, so a fresh one is made for every item.
     */
    var cacheStore: AdCacheDao? = null

    override fun apply() {
        if (ad.list.isEmpty()) {
            throw AdListNotFoundException()
        }
        for (item in ad.list) {
            val itemType = getItemType(item.adShowTime)
            val adTagMd5 = AdUtils.computeTagMd5(adOptions)
            // The tag hash depends only on adOptions, so it is the same for every item in the
            // loop.
            val adItemEntity = resolveCacheStore().findAdItem(item.adSpaceId, item.advertId.toLong(), adTagMd5)
            var lastClickTime: Long = 0
            val lastViewTime: Long
            // With no cached record, both the last click time and the last view time stay 0.
            if (adItemEntity != null) {
                lastClickTime = adItemEntity.clickTime
                lastViewTime = adItemEntity.viewTime
            } else {
                lastViewTime = 0
            }

            /**
             * 来自网络的广告本次可以曝光
             */
            var isShouldView = false
            // Network ads always get the view flag. Cached ads get it only when showLogType equals
            // cacheShowType (0x01).
            if (ad.adLogicModel.isFromNet) {
                isShouldView = true
                AdLogBuilder()
                        .setAdItem(item)
                        .setLog("enable cache view count，clear view time")
                        .debug()
                        .flush()
            } else {
                //来自缓存时，根据 showLogType 判定本次是否可以曝光
                if (ad.showLogType == cacheShowType) {
                    isShouldView = true
                    AdLogBuilder()
                            .setAdItem(item)
                            .setLog("enable cache view count，clear view time")
                            .debug().flush()
                }
            }
            item.adItemLogicModel.itemType = itemType
            item.adItemLogicModel.lastClickTime = lastClickTime
            item.adItemLogicModel.lastViewTime = lastViewTime
            item.adItemLogicModel.shouldView = isShouldView
        }
    }

    private fun resolveCacheStore(): AdCacheDao {
        return cacheStore ?: AdCacheDaoImpl()
    }

    /**
     * Odd values give TYPE_A, for example 7. Even values with remainder 2 mod 4 give TYPE_T, for
     * example 6. All others give TYPE_S, for example 8. Kotlin's % keeps the sign, so every
     * negative value gives TYPE_S.
     */
    private fun getItemType(mills: Long): ItemType {
        return when {
            mills % 2 == 1L -> ItemType.TYPE_A
            mills % 4 == 2L -> ItemType.TYPE_T
            else -> ItemType.TYPE_S
        }
    }
}
