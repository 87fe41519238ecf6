/*
 * Polls registered checks on the main thread. addEvent stores an event and arms a delayed message.
 * Each message runs every check, drops the ones that return false and arms the next message. The
 * period is shared by all events, so once armed the loop keeps posting even after the list is
 * empty.
 */
package ad.cache2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object DelayCheckScheduler {
    private val handler = Handler(Looper.getMainLooper(), CheckHandlerCallback)
    private val dataList = mutableListOf<DelayCheckEvent>()
    private const val MIN_INTERVAL = 500
    private var currentInterval = 1 * 1000
    private var running = false

    fun addEvent(delayCheckEvent: DelayCheckEvent) {
        synchronized(dataList) {
            dataList.add(delayCheckEvent)
        }
        recalculateInterval()
        scheduleMessage()
    }

    fun removeEvent(delayCheckEvent: DelayCheckEvent) {
        synchronized(dataList) {
            dataList.remove(delayCheckEvent)
        }
        recalculateInterval()
    }

    private fun scheduleMessage() {
        if (!running) {
            // Clearing pending 1991 messages first leaves only one in flight. The whole step is
            // skipped while runChecks is in progress.
            handler.removeMessages(1991)
            val message = handler.obtainMessage(1991)
            handler.sendMessageDelayed(message, currentInterval.toLong())
        }
    }

    /**
     * currentInterval starts at 1000 and never rises. Events of 2000 and 300 give
     * min(1000,2000)=1000 and then min(1000,300)=300, which is raised to 500. Removing the 300
     * event keeps 500.
     */
    private fun recalculateInterval() {
        synchronized(dataList) {
            dataList.forEach {
                currentInterval = Math.min(currentInterval, it.interval)
                if (currentInterval < MIN_INTERVAL) {
                    currentInterval = MIN_INTERVAL
                }
            }
        }
    }

    private fun runChecks() {
        running = true
        synchronized(dataList) {
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()

                // A check returning true stays for the next round, and one returning false is
                // removed.
                if (!event.checkAction()) {
                    iterator.remove()
                }
            }
        }
        running = false
    }

    private object CheckHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            runChecks()
            scheduleMessage()
            return false
        }
    }
}
