/*
 * Abstract contract for third-party ad data that can be attached to and detached from a View.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class ThirdData2 {
    abstract fun bindView(view: View)
    abstract fun unbindView(view: View)
}
