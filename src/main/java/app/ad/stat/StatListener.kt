/*
 * Receives named statistic values and plain event names from a StatSource.
 */
package app.ad.stat

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface StatListener {
    fun onStat(name: String, value: String)

    fun onEvent(event: String)
}
