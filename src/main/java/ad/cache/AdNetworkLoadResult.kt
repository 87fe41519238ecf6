package ad.cache

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

/**
 * 广告请求的网络结果
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdNetworkLoadResult(
        /** 原始的网络返回json数据 */
        var responseJson: String,
        var ad: Ad,
        var createTimeMs: Long,
        var cacheSecond: Long,
        var checkSecond: Long,
        var cacheTime: Long,
        var checkTime: Long
)
