/*
 * Shows a countdown as three two-digit hour, minute and second fields driven by a java.util.Timer.
 * Callers set the remaining milliseconds with setRemainingTime and then call start. Each tick
 * subtracts a second on the Timer's thread, then posts the new text and, at zero, the finish
 * callback through UiThreadUtils. stop cancels the timer, shows zeros and records the moment, so
 * the next start deducts the time spent stopped. setCountDownStyle restyles the digits and colons
 * apart from the timing.
 */
package cn.callalin.android.mars.student.refactor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import jiakaokeyi.app.good.R
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColor
import java.util.Timer
import java.util.TimerTask

/**
 * 倒计时
 */
class MarsCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var secondView: TextView
    private lateinit var colon1View: TextView
    private lateinit var colon2View: TextView
    /**
     * Holds the remaining milliseconds; each scheduled task captures this same instance and
     * changes it from the Timer thread.
     */
    private var countDownModel: CountDownModel = CountDownModel()
    var timer: Timer? = null
    /**
     * Wall-clock millis recorded by stop; 0 means there is no stopped interval waiting to be
     * deducted.
     */
    var pauseTime: Long = 0
    var running: Boolean = false
    var onFinishListener: OnFinishListener? = null
    /**
     * Holds only the three digit fields, not the colons, so the loop in setCountDownStyle styles
     * the digits alone.
     */
    var tvList = ArrayList<TextView>()
    var period = 1000L

    init {
        LinearLayout.inflate(context, R.layout.mars_count_down, this)
        hourView = findViewById(R.id.tv_hour) as TextView
        minuteView = findViewById(R.id.tv_minute) as TextView
        secondView = findViewById(R.id.tv_second) as TextView
        colon1View = findViewById(R.id.tv_colon1) as TextView
        colon2View = findViewById(R.id.tv_colon2) as TextView
        tvList.add(hourView)
        tvList.add(minuteView)
        tvList.add(secondView)
    }

    fun start() {
        running = true
        var model = countDownModel
        setText(model.remainingTime)
        // A zero or negative remaining time only shows 00:00:00 and schedules nothing, so onFinish
        // is not fired.
        if (model.remainingTime > 0) {
            applyPausedTime(model)
            scheduleCountdown(model)
        }
    }

    private fun applyPausedTime(model: CountDownModel) {
        if (pauseTime != 0L) {
            // Example: stopped with 10000 ms left and started again 4000 ms later gives 6000 ms;
            // pauseTime is then reset so the gap is taken off only once.
            var l = System.currentTimeMillis() - pauseTime
            model.remainingTime -= l
            pauseTime = 0L
        }
    }

    private fun scheduleCountdown(model: CountDownModel) {
        // Cancels the previous timer so two never tick at once.
        if (timer != null) {
            timer?.cancel()
        }
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own thread, so views are changed only through posted
                // runnables.
                model.remainingTime -= 1000

                UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        setText(model.remainingTime)
                    }
                })

                // The tick that reaches or passes zero cancels the Timer and posts the listener
                // after that tick's text update.
                if (model.remainingTime <= 0) {
                    timer?.cancel()
                    UiThreadUtils.post(object : Runnable {
                        override fun run() {
                            onFinishListener?.onFinish()
                        }
                    })
                }
            }
        }, period, period)
    }

    private fun setText(remainingTime: Long) {
        var timeModel = toTimeModel(remainingTime)
        hourView.text = padTwoDigits(timeModel.hour)
        minuteView.text = padTwoDigits(timeModel.minute)
        secondView.text = padTwoDigits(timeModel.second)
    }

    /**
     * 倒计时时间转换
     */
    private fun toTimeModel(l: Long): TimeModel {
        // Negative input is clamped to 0. Example: 3725000 ms gives 3725 s, 62 min and 1 h, so the
        // minute is 62 - 60 = 2 and the second is 3725 - 120 - 3600 = 5, shown as 01:02:05; hours
        // are not capped.
        var millis = if (l <= 0) 0L else l
        val second = (millis / 1000).toInt()
        val minute = second / 60
        val hour = minute / 60
        val modelMinute = minute - hour * 60
        return TimeModel().apply {
            this@apply.hour = hour
            this@apply.minute = modelMinute
            this@apply.second = second - modelMinute * 60 - hour * 60 * 60
        }
    }

    /**
     * remainingTime is left as it is, so only the display is zeroed and start resumes from the
     * stored value minus the stopped interval.
     */
    fun stop() {
        running = false
        pauseTime = System.currentTimeMillis()
        timer?.cancel()

        hourView.text = "00"
        minuteView.text = "00"
        secondView.text = "00"
    }

    fun setRemainingTime(remainingTime: Long) {
        countDownModel.remainingTime = remainingTime
    }

    /**
     * Pads single digits only: 5 becomes "05", while 123 stays "123".
     */
    private fun padTwoDigits(i: Int): String = if (i < 10) "0$i" else i.toString()

    /**
     * 倒计时样式
     */
    fun setCountDownStyle(model: CountDownStyle) {
        // Each style field has an unset marker (0 for colonColor, -1 or -1f for sizes, margin,
        // resource and padding, null for colors), and only set fields are applied.
        if (model.colonColor != 0) {
            colon1View.textColor = model.colonColor
            colon2View.textColor = model.colonColor
        }
        if (model.margin != -1) {
            val lp1 = colon1View.layoutParams as LinearLayout.LayoutParams
            val lp2 = colon2View.layoutParams as LinearLayout.LayoutParams
            lp1.margin = model.margin
            lp2.margin = model.margin
        }
        if (model.textSize != -1f) {
            colon1View.textSize = model.textSize
            colon2View.textSize = model.textSize
        }
        for (item: TextView in tvList) {
            model.textColor?.let {
                item.textColor = it
            }
            if (model.textSize != -1f) {
                item.textSize = model.textSize
            }
            model.backgroundColor?.let {
                item.backgroundColor = it
            }
            if (model.backgroundRes != -1) {
                item.backgroundResource = model.backgroundRes
            }
            // Padding is applied only when both directions are given; setting one alone changes
            // nothing.
            if (model.paddingHorizontal != -1 && model.paddingVertical != -1) {
                item.setPadding(
                    model.paddingHorizontal,
                    model.paddingVertical,
                    model.paddingHorizontal,
                    model.paddingVertical
                )
            }
        }
    }

    class TimeModel : BaseModel {
        var hour: Int = 0 //小时
        var minute: Int = 0 //分钟
        var second: Int = 0 //秒
    }

    class CountDownModel : BaseModel {
        var startTime: Long = 0L //起始时间
        var endTime: Long = 0L //结束时间
        var remainingTime: Long = 0L //剩余时间
    }

    class CountDownStyle {
        var textColor: Int? = null
        var colonColor = 0
        var backgroundColor: Int? = null
        var textSize = -1f
        var backgroundRes = -1
        var margin = -1
        var paddingHorizontal = -1
        var paddingVertical = -1
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
