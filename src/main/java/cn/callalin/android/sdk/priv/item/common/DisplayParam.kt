/*
 * Bundles the view, ad data, options and parent measure specs that display code receives; calcMode
 * defaults to false and both specs default to zero.
 */
package cn.callalin.android.sdk.priv.item.common

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class DisplayParam(
        val adViewInnerId: Long,
        val view: View,
        val ad: Ad? = null,
        val adItem: AdItem?,
        val adOptions: AdOptions,
        val calcMode: Boolean = false,
        val parentWidthMeasureSpec: Int = 0,
        val parentHeightMeasureSpec: Int = 0) {

    /**
     * Both ad and adItem are needed, so either one being null makes the parameters incomplete, and
     * valid() is simply the inverse.
     */
    fun isIncomplete() = ad == null || adItem == null

    fun valid() = !isIncomplete()
}
