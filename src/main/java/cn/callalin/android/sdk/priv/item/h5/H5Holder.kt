/*
 * Creates one H5JsBridge and calls its init when this object first loads.
 */
package cn.callalin.android.sdk.priv.item.h5

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object H5Holder {

    private var bridge: H5JsBridge = H5JsBridge()

    init {
        bridge.init()
    }
}
