/*
 * Declares one filtering operation that takes no arguments and returns nothing.
 */
package ad.filter

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdListFilter {

    fun applyFilters()
}
