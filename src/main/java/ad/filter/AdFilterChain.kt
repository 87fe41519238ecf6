/*
 * Collects AdFilter checks and reports whether any of them filters the ad.
 */
package ad.filter

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdFilterChain {

    fun addFilter(adFilter: AdFilter)

    fun matchesAny(): Boolean
}
