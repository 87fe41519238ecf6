/*
 * Drives automatic paging of an AdContainer through a main-looper Handler. start installs a page
 * listener so that each page change notifies the LoopListener and schedules the next advance,
 * delayed by the shown item's delay. An advance that fires while the user touches or the pager
 * scrolls is rescheduled instead of run. Rounds are counted each time item 0 is current when an
 * advance fires, and scrolling stops once the count reaches the container's loop count, unless
 * that count is below 1. pause and stop drop the pending advance; stop also clears the listener
 * and the round counter.
 */
package cn.callalin.android.sdk.priv.item.container

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.data.AdGlobals

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AutoLoopController(private var container: AdContainer) {

    private var loopListener: LoopListener? = null
    private var lastDelay: Int = 0
    /**
     * Round counter; starts at -1 so the first advance on item 0 counts as round 0.
     */
    private var lastPosition = -1
    private var count: Int = 0
    private var running = true
    /**
     * Runs on the main thread; once pause has cleared running, any message that still arrives only
     * cancels the rest.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (running) {
                when (msg.what) {
                    ACTION_LOOP -> {
                        val runnable = msg.obj as Runnable
                        // while the user touches or the pager scrolls, postpone the advance
                        if (!container.isScrolling() && !container.isTouching()) {
                            runnable.run()
                        } else {
                            scheduleAdvance()
                        }
                    }
                }
            } else {
                cancelPending()
            }
        }
    }

    internal interface LoopListener {
        fun onLoop(autoLoopController: AutoLoopController, position: Int)
    }

    /**
     * Returns false and schedules nothing when the loop count is 0 or there are fewer than two
     * items, but running is still set to true. The page listener replaces whatever the container
     * had before.
     */
    fun start(): Boolean {
        running = true
        if (container.getLoopCount() == 0 || container.getItems().size <= 1) {
            return false
        }

        count = container.getLoopCount()

        container.setPageListener(object : AdView.PageListener {
            override fun onPageChanged(position: Int) {
                dispatchLoopListener(position)
                scheduleAdvance()
            }
        })

        scheduleAdvance()
        return true
    }

    private fun scheduleAdvance() {
        val runnable = object : Runnable {
            override fun run() {
                // a new round starts whenever the first item is shown again; a forever pager's
                // page index is mapped to its item index first
                val loopAdapter = (container as? ForeverViewPager)?.adapter as? LoopPagerAdapter2<*>
                // Example with loopCount 2: the first advance on item 0 sets lastPosition 0 and
                // scrolls, the next return to item 0 sets 1 and scrolls, and the third sets 2 and
                // stops, leaving item 0 shown after two full rounds.
                if ((loopAdapter?.toDataIndex(container.getCurrentItem()) ?: container.getCurrentItem()) == 0) {
                    ++lastPosition
                }
                if (1 > count || lastPosition < count) {
                    container.scrollToNext()
                }
            }
        }

        // The delay belongs to the item shown when the advance is scheduled, not to the item it
        // will move to.
        val delay = container.getItemDelay(container.getCurrentItem())

        postWithDelay(delay, runnable)
    }

    private fun dispatchLoopListener(position: Int) {
        AdGlobals.tool.post {
            loopListener?.onLoop(this@AutoLoopController, position)
        }
    }

    @Synchronized
    fun stop() {
        pause()
        loopListener = null
        // Resetting here makes a later start count rounds from the beginning again.
        lastPosition = -1
    }

    fun setLoopListener(loopListener: LoopListener) {
        this.loopListener = loopListener
    }

    fun pause() {
        cancelPending()
        running = false
    }

    private fun cancelPending() {
        handler.removeMessages(ACTION_LOOP)
    }

    private fun postWithDelay(delay: Int, runnable: Runnable) {
        val message = handler.obtainMessage(ACTION_LOOP)
        message.obj = runnable

        // a delay of 0 reuses the previous delay
        val tempDelay = if (delay != 0) delay.also { lastDelay = it } else lastDelay

        // Removing queued messages first keeps at most one advance pending, so repeated page
        // changes cannot stack advances.
        cancelPending()
        handler.sendMessageDelayed(message, tempDelay.toLong())
    }

    companion object {

        private const val ACTION_LOOP = 1988
    }

}
