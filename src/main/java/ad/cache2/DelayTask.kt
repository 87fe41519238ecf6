/*
 * Runs an action once on the main thread after delayMillis, unless stop comes first. Exceptions
 * from the action are caught and logged. stop clears every callback on this task's handler, marks
 * the task cancelled and logs the time since start.
 */
package ad.cache2

import android.os.Handler
import android.os.Looper
import android.support.annotation.RestrictTo
import app.config.AdEnvironment

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DelayTask(private val delayMillis: Int, private val action: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    private var cancelled = false
    private var startTime = 0L

    private val TAG = "DelayTask"

    fun start() {
        startTime = System.currentTimeMillis()
        handler.obtainMessage(1992)

        handler.postDelayed({
            // The cancelled flag also covers a stop called from another thread after the callback
            // was already dequeued.
            if (!cancelled) {
                try {
                    action()
                } catch (e: Exception) {
                    e.printStackTrace()
                    AdEnvironment.log("delay task fail", TAG, e)
                }
            }
        }, delayMillis.toLong())
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        cancelled = true
        // If stop is called before start, startTime is still 0 and the duration equals the current
        // epoch millis.
        val stopDuration = System.currentTimeMillis() - startTime
        AdEnvironment.log("task stop,duration:$stopDuration", TAG)
    }
}
