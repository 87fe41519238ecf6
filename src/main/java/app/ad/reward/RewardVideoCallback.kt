/*
 * Events during a reward video's display; RewardVideoLoader forwards its SDK listener's events
 * here after show.
 */
package app.ad.reward

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RewardVideoCallback{
    fun onError(error: Throwable)
    fun onADClose()
    fun onADShow()
    fun onADExpose()
    fun onVideoComplete()
    fun onADClick()
}
