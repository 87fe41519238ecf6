/*
 * Receives a reward ad load's result: a ready session or an error.
 */
package app.tellarex

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RewardAdListener {
    fun onAdLoaded(session: RewardAdSession)

    fun onReceiveError(t: Throwable)
}
