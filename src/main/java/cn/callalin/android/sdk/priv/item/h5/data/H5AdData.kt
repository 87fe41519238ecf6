/*
 * Bundles an ad and its AdOptions with a web view id string.
 */
package cn.callalin.android.sdk.priv.item.h5.data

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class H5AdData(webViewIdStr: String?, var ad: Ad, var adOptions: AdOptions) {
    /**
     * A null id becomes an empty string, so getWebViewId never returns null.
     */
    private val webViewId = webViewIdStr ?: ""

    fun getWebViewId(): String {
        return webViewId
    }
}
