/*
 * Callback through which a load hands its finished BuildModel to the listener.
 */
package cn.callalin.android.sdk.priv.item.common

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.logic.load.BuildModel

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LoadCallback {
    fun onLoaded(buildModel: BuildModel)
}
