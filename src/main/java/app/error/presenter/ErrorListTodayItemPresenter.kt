/*
 * Renders the error list's "today" header card for one question: its image, text, error rate and a
 * share button. render hides the whole card on a null model. It shows an estimated count of people
 * who got the question wrong today, scaled from computeDailyBase. That base sums random
 * three-digit increments, either fresh each call during hour 00 or from a per-day count kept in
 * preferences.
 */
package app.error.presenter

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenranix.elrozo.android.my_error.model.ErrorListTodayItemModel
import com.zenranix.elrozo.android.my_error.view.ErrorListHeadTodayItemView
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager
import com.zenranix.elrozo.android.utils.ElrozoUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import app.practice.question.PracticeMediaLoader
import string.ext.parseIntOrDefault
import java.util.Calendar
import java.util.Random

class ErrorListTodayItemPresenter(mvpView: ErrorListHeadTodayItemView?) : MvpPresenter<ErrorListHeadTodayItemView, ErrorListTodayItemModel>(mvpView) {

    override fun bind(model: ErrorListTodayItemModel?) {
        render(model)
    }

    fun render(model: ErrorListTodayItemModel?) {

        // A null model hides the whole card rather than showing stale content.
        if (model == null) {
            view.visibility = View.GONE
        } else {
            ElrozoUtils.onEvent("我的错题页-考朋友-出现")
            val question: Question = model.question
            val imageBytes = PracticeMediaLoader.loadImageBytes(question.questionId)
            if (imageBytes == null) {
                view.questionImage.visibility = View.GONE
            } else {
                view.questionImage.visibility = View.VISIBLE
                // The image comes from raw bytes per question, so Glide's memory and disk caches
                // and its animation are skipped.
                val options = RequestOptions()
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                Glide.with(view.context).asBitmap().load(imageBytes).apply(options).into(view.questionImage)
            }
            // The listener is replaced on every render and captures the current question and wrong
            // rate.
            view.btnShare.setOnClickListener {
                //分享
                val shareData = QuestionShareData(
                        question,
                        "",
                        QuestionCountCache.getInstance().getCount(question.questionId),
                        model.wrongRate.toFloat(),
                        false)
                QuestionShareManager.share(shareData)
                ElrozoUtils.onEvent("我的错题页-考朋友-点击")
            }
            view.questionTitle.text = question.content


            // Truncated, not rounded: a wrongRate of 0.347 shows 34%.
            val errorRatePercent = (model.wrongRate * 100).toInt()
            view.errorRate.text = "错误率" + errorRatePercent + "%"
            // The base times the rate is shown in units of ten thousand, with 0.05 added before
            // the one-decimal format.
            val errorRateString = String.format("今日%.1f万人做错", (computeDailyBase() * model.wrongRate) / 10000 + 0.05)
            view.errorPeopleCount.text = errorRateString
        }


    }

    /**
     * Reads the time as hour and minute digits; an empty result falls back to "0830", and
     * unparsable parts become hour 0 or minute 30.
     */
    private fun computeDailyBase(): Int {
        val currentTimeMillis = System.currentTimeMillis()
        var currentHourAndMin = DateUtils.formatHourAndMin(currentTimeMillis)
        if (StringUtils.isEmpty(currentHourAndMin)) {
            currentHourAndMin = "0830"
        }
        val hour = currentHourAndMin.substring(0, 2)
        var hourInInt = hour.parseIntOrDefault(0)
        val min = currentHourAndMin.substring(2, currentHourAndMin.length)
        var minInInt = min.parseIntOrDefault(30)
        // During hour 00 a new sum is drawn on every call: 00:05 gives 6 increments (the range is
        // inclusive), so 600 to 1794.
        if (hourInInt < 1) {
            //提取随机base数
            var randoms = 0
            for (minIndex in 0..minInInt) {
                randoms += randomIncrement()
            }
            return randoms

        } else {
            //提取固定的一个随机base数
            val dailyRandomCount = getDailyRandomCount(currentTimeMillis)
            // From hour 01 on, the stored daily count grows linearly with the hour: a count of
            // 12000 at hour 10 gives 120000.
            return dailyRandomCount * hourInInt
        }
    }

    /**
     * Keeps one count per calendar day in preferences so the figure stays steady across renders
     * that day.
     */
    private fun getDailyRandomCount(currentTimeMillis: Long): Int {
        val lastTime = PreferenceUtils2.getLong("ErrorListItemHeadPresenter", "last_time", 0)
        val lastTimeCalendar = Calendar.getInstance()
        lastTimeCalendar.timeInMillis = lastTime
        val currentTimeCalendar = Calendar.getInstance()
        currentTimeCalendar.timeInMillis = currentTimeMillis
        var dailyRandomCount = PreferenceUtils2.getInt("ErrorListItemHeadPresenter", "last_time_count", 0)

        //不是同一天或尚无计数时重新随机并保存
        if (!DateUtils.isSameDay(lastTimeCalendar.time, currentTimeCalendar.time) || dailyRandomCount <= 0) {
            var totalRandoms = 0
            // 61 increments (0..60 inclusive) give a daily count between 6100 and 18239.
            for (i in 0..60) {
                totalRandoms += randomIncrement()
            }

            dailyRandomCount = totalRandoms
            PreferenceUtils2.putLong("ErrorListItemHeadPresenter", "last_time", currentTimeMillis)
            PreferenceUtils2.putInt("ErrorListItemHeadPresenter", "last_time_count", dailyRandomCount)
        }
        return dailyRandomCount
    }

    /**
     * Returns 100 to 299: the hundreds digit is 1 or 2, and the tens and units digits are 0 to 9.
     */
    private fun randomIncrement(): Int {
        val hundredDigits = arrayOf(1, 2)
        val digits = arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        val random = Random()
        val hundredRandomDigit = hundredDigits[random.nextInt(hundredDigits.size)]
        val decimalRandomDigit = digits[random.nextInt(digits.size)]
        val unitRandomDigit = digits[random.nextInt(digits.size)]
        return hundredRandomDigit * 100 + decimalRandomDigit * 10 + unitRandomDigit
    }
}
