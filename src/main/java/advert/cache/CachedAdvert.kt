/*
 * Wraps a stored advert row and checks it against the current clock: isExpired tests expiredTime,
 * and isCheckExpired tests the checkTime recheck deadline.
 */
package advert.cache

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.db.entity.AdvertEntity

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CachedAdvert(
        val advert: AdvertEntity  // 数据库实体
) {

    /**
     * 是否已过期
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() > advert.expiredTime

    /**
     * 是否已过期（是否需要再次联网校验）
     */
    val isCheckExpired: Boolean
        get() = System.currentTimeMillis() > advert.checkTime

}
