package cn.callalin.android.sdk.priv.logic.stat.track.view

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 判断广告条目是否过期，并清理过期条目
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ExpiryHandler {
    fun isExpired(adItem: AdItem): Boolean

    fun clear(adItemId: Int, handler: AdItemHandler)
}
