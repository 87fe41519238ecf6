/*
 * Emits key/value statistics to the listeners registered through addListener.
 */
package app.ad.stat

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface StatSource {
    fun addListener(listener: StatListener)

    fun emit(key: String, value: String?)
}
