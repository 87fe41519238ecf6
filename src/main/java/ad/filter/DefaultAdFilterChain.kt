/*
 * Runs whole-ad checks against the one Ad given at construction and reports whether any of them
 * filters it. Every chain starts with PassThroughAdFilter, which never filters, so a chain with no
 * added filters answers false.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultAdFilterChain(private val ad: Ad) : AdFilterChain {

    private val filters = ArrayList<AdFilter>()

    init {
        addFilter(PassThroughAdFilter())
    }

    override fun addFilter(adFilter: AdFilter) {
        // Duplicates are detected with contains(), so a filter equal to one already present is not
        // added again.
        if (!filters.contains(adFilter)) {
            filters.add(adFilter)
        }
    }

    override fun matchesAny(): Boolean {
        var result = false
        // The loop stops at the first filter that returns true. A filter that throws is logged and
        // treated as not filtering, and the loop moves on to the next filter.
        for (filter in filters) {
            try {
                if (filter.isFiltered(ad)) {
                    result = true
                    break
                }
            } catch (e: Exception) {
                AdLogBuilder().setTag("filter").setError(e).flush()
            }

        }
        return result
    }

}
