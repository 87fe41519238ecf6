package advert.cache

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.db.entity.AdItemEntity
import ad.cache.AdNetworkLoadResult

/**
 * Cached entries are keyed by ad space ID together with the tag hash.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdCacheDao {

    /**
     * 根据广告位ID查找广告
     * @param spaceId 广告位ID
     * @return 缓存广告
     */
    fun findAdvert(spaceId: Long, tagMd5: String?): CachedAdvert?

    /**
     * 保存广告
     * @param adOptions 广告参数
     * @param result    加载结果
     */
    fun saveAdvert(adOptions: AdOptions, result: AdNetworkLoadResult)

    /**
     * 保存广告展现或点击记录
     */
    fun saveAdItem(adItemEntity: AdItemEntity)

    /**
     * 删除已过期的广告，包括广告本身以及其相关数据
     */
    fun deleteExpired(): Int

    /**
     * Returns the number of rows removed.
     */
    fun clearAll(): Int

    /**
     * Returns null when no record exists for this space, advert and tag.
     */
    fun findAdItem(spaceId: Long, advertId: Long, tagMd5: String?): AdItemEntity?

    /**
     * 记录点击
     * @param adOptions 广告参数
     * @param adItem  被点击的广告
     */
    fun recordClick(adOptions: AdOptions, adItem: AdItem)

    /**
     * 记录浏览量
     * @param adOptions 广告参数
     * @param adItem  浏览的广告
     */
    fun recordView(adOptions: AdOptions, adItem: AdItem)

}
