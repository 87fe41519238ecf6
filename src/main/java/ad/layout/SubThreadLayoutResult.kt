/*
 * Holds the inflated layouts for an ad; the list is empty by default.
 */
package ad.layout

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SubThreadLayoutResult(val layoutList: List<SubThreadLayoutInfo> = ArrayList()) {

    override fun toString(): String {
        return "SubTreadLayoutResult(layoutList=$layoutList)"
    }
}
