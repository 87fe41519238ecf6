/*
 * Pairs a check with its polling interval in milliseconds.
 */
package ad.cache2

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DelayCheckEvent(val interval: Int, val checkAction: () -> Boolean)
