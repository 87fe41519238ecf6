/*
 * Holds an ad together with its cache and check times and seconds, plus whether it came from the
 * network. It has three constructors: one from raw values, one from a parsed AdResponse and one
 * from an AdNetworkLoadResult.
 */
package ad.cache

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.json.AdResponse

/**
 * 简单封装广告的缓存相关信息
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdCacheInfo {

    /** 广告是否来自网络 */
    var isFromNet: Boolean = false

    /**
     * Declared without an initializer; every constructor assigns it.
     */
    var ad: Ad
    var cacheTime: Long = 0
    var checkTime: Long = 0
    var cacheSecond: Long = 0
    var checkSecond: Long = 0

    constructor(isFromNet: Boolean,
                ad: Ad,
                cacheTime: Long,
                checkTime: Long,
                cacheSecond: Long,
                checkSecond: Long) {
        this.isFromNet = isFromNet
        this.ad = ad
        this.cacheTime = cacheTime
        this.checkTime = checkTime
        this.cacheSecond = cacheSecond
        this.checkSecond = checkSecond
    }

    constructor(isFromNet: Boolean, response: AdResponse) {
        this.isFromNet = isFromNet
        // `!!` throws NullPointerException when the response carries no data.
        this.ad = response.data!!
        this.cacheTime = response.cacheTime
        this.checkTime = response.checkTime
        this.cacheSecond = response.cacheSecond
        this.checkSecond = response.checkSecond
    }

    /**
     * Only the ad and the four timing fields are copied; responseJson and createTimeMs are
     * dropped.
     */
    constructor(isFromNet: Boolean, response: AdNetworkLoadResult) {
        this.isFromNet = isFromNet
        this.ad = response.ad
        this.cacheTime = response.cacheTime
        this.checkTime = response.checkTime
        this.cacheSecond = response.cacheSecond
        this.checkSecond = response.checkSecond
    }
}
