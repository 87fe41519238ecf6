/*
 * Receives the outcome of a reward video load: its data, or the failure.
 */
package app.ad.reward

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.ProxyData

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RewardLoadListener {
    fun onLoaded(data: ProxyData?)

    fun onError(error: Throwable)
}
