/*
 * Declares one whole-ad check that answers whether an Ad is filtered out, and it may throw.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdFilter {

    @Throws(Exception::class)
    fun isFiltered(ad: Ad): Boolean
}
