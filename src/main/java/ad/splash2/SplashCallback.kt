/*
 * Receives the result of a splash ad load, then the ad's show, click, skip and time-over events.
 */
package ad.splash2

import android.view.View
import cn.callalin.android.sdk.priv.data.ProxyData

interface SplashCallback {
    fun onAdClicked(interactionType: Int)

    fun onAdShown(interactionType: Int)

    fun onAdSkip()

    fun onAdTimeOver()

    fun onFailed(e: RuntimeException)

    fun onLoaded(splashView: View, adData: ProxyData?)
}
