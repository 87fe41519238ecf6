/*
 * Prunes params.ad.list in place by running item filters over it one after another. The order is
 * fixed at construction: the caller-supplied filter from params if there is one, then the
 * show-condition check, then the aspect-ratio check. Each filter sees only the items the earlier
 * filters kept. The run ends with AdListNotFoundException as soon as the list becomes empty.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals

import app.ad.params.AdItemFilterParams

import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ParamsAdListFilter(private val params: AdItemFilterParams) : AdListFilter {

    private val filters = ArrayList<AdOptions.ItemFilter>()

    init {
        // 添加用户自定义Filter
        val userFilter = params.additionFilter
        if (userFilter != null) {
            filters.add(UserFilterWrapper(userFilter))
        }
        filters.add(ShowConditionFilter())
        filters.add(AspectRatioFilter(params))
    }

    override fun applyFilters() {
        // 应用过滤器
        for (filter in filters) {
            // Each filter gets a fresh iterator, and items are removed through that iterator
            // rather than through the list, so iteration stays valid while items are deleted.
            val iterator = params.ad.list.listIterator()
            while (iterator.hasNext()) {
                val adItem = iterator.next()
                if (filter.isFiltered(adItem)) {
                    iterator.remove()
                }
            }
            // This is checked after each filter pass, so later filters never run on an empty list.
            // Exceptions thrown by the filters themselves are not caught and reach the caller.
            if (params.ad.list.size == 0) {
                throw AdListNotFoundException("by filter")
            }
        }
    }

    /**
     * Wraps the caller-supplied filter only to log removals; its answer is returned unchanged.
     */
    private class UserFilterWrapper constructor(private val filter: AdOptions.ItemFilter) : AdOptions.ItemFilter {

        override fun isFiltered(item: AdItem): Boolean {
            val result = filter.isFiltered(item)
            if (result) {
                // 记录信息
                AdGlobals.debugHelper.log("Filter by user custom filter!")
                AdLogBuilder()
                        .error()
                        .setLog("A item of ad removed for user custom filter")
                        .setAdItem(item)
                        .flush()
            }
            return result
        }
    }
}
