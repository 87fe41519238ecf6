package cn.callalin.android.sdk.priv.logic.stat.track.view

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 广告条目的展示跟踪：track 期间该条目记为正在跟踪
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdViewTracker {
    fun isTracked(key: String?): Boolean

    fun track(ad: Ad, adItem: AdItem, adOptions: AdOptions)
}
