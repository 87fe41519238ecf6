/*
 * Exposes a prebuilt layout result, which may be null.
 */
package ad.layout

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LayoutProvider {

    val layoutResult: SubThreadLayoutResult?
}
