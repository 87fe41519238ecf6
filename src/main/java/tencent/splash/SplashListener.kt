/*
 * Events a splash ad reports to its owner. SplashAdLoader calls onPresent before onAdLoaded, and
 * at most one of onSkipped or onTimeout per dismissal.
 */
package tencent.splash

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.tencent.TencentClickType

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface SplashListener {
    fun onPresent()

    fun onSkipped()

    fun onClick(clickType: TencentClickType)

    fun onAdLoaded(adData: ProxyData?)

    fun onError(t: Throwable?)

    fun onTimeout()
}
