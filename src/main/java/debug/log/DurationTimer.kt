/*
 * Measures wall-clock time from construction or the last restart(). When timing logs are enabled
 * and adId is positive, it reports the time through AdLogBuilder as a Duration line.
 */
package debug.log

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.data.AdGlobals

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DurationTimer(
        var adId: Long = -1L,
        private val adItemId: Long = 0L
) {

    private var startTime: Long = System.currentTimeMillis()
    private var minDuration = 0

    fun restart(): DurationTimer {
        startTime = System.currentTimeMillis()
        return this
    }

    /**
     * startTime is not reset here, so successive calls give cumulative times from the same start;
     * a minDuration of 0 disables the threshold.
     */
    fun logElapsed(name: String): DurationTimer {
        if (AdGlobals.debugHelper.isTleEnabled) {
            val endTime = System.currentTimeMillis()
            val diff = endTime - startTime
            if ((minDuration <= 0 || diff >= minDuration) && adId > 0L) {
                AdLogBuilder()
                        .setAdSpaceId(adId.toInt())
                        .setAdvertId(adItemId.toInt())
                        .setLog("==Duration==$name($diff" + "ms)")
                        .flush()
            }
        }
        return this
    }

}
