/*
 * Width and height pair with data-class equality and copy.
 */
package ad.widget

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class Size(val width: Int, val height: Int)
