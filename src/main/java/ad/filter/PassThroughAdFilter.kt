/*
 * A whole-ad check that never filters; DefaultAdFilterChain puts one in every chain it builds.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class PassThroughAdFilter : AdFilter {

    override fun isFiltered(ad: Ad): Boolean {
        return false
    }
}
