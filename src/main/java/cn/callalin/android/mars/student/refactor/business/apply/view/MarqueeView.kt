/*
 * Vertical ticker that rotates through child views on a fixed schedule. setViews replaces the
 * children, start launches a Timer whose FlipTask posts showNext to the UI thread every period
 * milliseconds after a one second delay, and stop cancels it. Call setViews first, because start
 * does nothing without views.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils

import jiakaokeyi.app.good.R

import java.util.Timer
import java.util.TimerTask

class MarqueeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : ViewFlipper(context, attrs) {

    private var views: List<View>? = null
    private var timer: Timer? = null
    var period = DEFAULT_PERIOD
    var position = 0

    init {
        flipInterval = FLIP_INTERVAL
        setInAnimation(context, R.anim.marquee_in)
        setOutAnimation(context, R.anim.marquee_out)
    }

    fun setViews(views: List<View>) {
        // An empty list is ignored, leaving the previous children and views in place.
        if (!CollectionUtils.isEmpty(views)) {
            this.views = views
            removeAllViews()
            for (view in views) {
                addView(view)
            }
        }
    }

    fun start() {
        if (views != null && views!!.isNotEmpty()) {
            position = 0
            // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one
            // made; calling start twice does not stack tasks.
            timer?.cancel()
            timer = Timer()
            // period is read only here, so changing it later takes effect on the next start.
            timer?.schedule(FlipTask(views!!, this), INITIAL_DELAY.toLong(), period.toLong())
        }
    }

    fun stop() {
        timer?.cancel()
    }

    class FlipTask(
            private val views: List<View>, private val marquee: MarqueeView)
        : TimerTask() {
        override fun run() {
            // With three views, position runs 0, 1, 2, 0 across runs; it only tracks the index and
            // does not pick the child that showNext reveals.
            marquee.position++
            marquee.position = marquee.position % views.size
            UiThreadUtils.post { marquee.showNext() }
        }
    }

    companion object {
        private const val INITIAL_DELAY = 1000
        private const val DEFAULT_PERIOD = 5000
        private const val FLIP_INTERVAL = 5000
    }
}
