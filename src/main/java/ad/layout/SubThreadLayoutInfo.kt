/*
 * Pairs an inflated view with the display config it was inflated from and the id of its ad item.
 */
package ad.layout

import ad.config.DisplayConfig
import android.support.annotation.RestrictTo
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SubThreadLayoutInfo(val layoutInfo: DisplayConfig,
                               val innerView: View,
                               val adItemId: Long)
