package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 点击上报
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ClickTrackListener {
    fun trackClick(ad: Ad, adItem: AdItem, position: Int, location: ClickLocation?, fromThird: Boolean, adOptions: AdOptions)
}
