/*
 * Decides whether to show a blocking dialog telling the user how many more minutes of practice
 * today's punch card needs. showPunchCardIncompleteDialog runs guards in order: activity state,
 * driving type and style, remote flag and login, cached progress, then a positive target. Any
 * failed guard calls onExit and returns. Otherwise it rounds practice time to minutes and shows
 * the dialog, whose buttons lead to onContinue or onExit.
 */
package com.zenranix.elrozo.android.main.punch_card

import android.app.Activity
import android.app.AlertDialog
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import java.util.Calendar

/**
 * Returns the day of week of the first day of the current month, from Calendar.SUNDAY = 1 to
 * SATURDAY = 7.
 */
fun getFirstWeekday(): Int {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    return calendar.get(Calendar.DAY_OF_WEEK)
}

/**
 * Zero-based, so January returns 0.
 */
fun getCurrentMonth(): Int {
    return Calendar.getInstance().get(Calendar.MONTH)
}

/**
 * Divides by 60, rounding half up: 89 gives 1 and 90 gives 2.
 */
fun roundToMinutes(millis: Long): Long = (millis + 30) / 60

fun showPunchCardIncompleteDialog(activity: Activity?, drivingType: Int, practiceDurationAdd: Long, onContinue: () -> Unit, onExit: () -> Unit) {
    // A missing or closing activity cannot host a dialog, so the caller goes straight to onExit.
    if (activity == null || activity.isFinishing || activity.isDestroyed) {
        onExit.invoke()
        return
    }

    val isCarDriving = drivingType == 2 || drivingType == 3 || drivingType == 1
    if (!isCarDriving || SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
        onExit.invoke()
        return
    }

    val enable = RemoteConfig.getInstance().getBoolean("jk_main_page_clockin", false)
    if (!enable || !AccountManager.getInstance().isLogin) {
        onExit.invoke()
        return
    }

    val progress = loadCachedProgress()
    if (progress == null) {
        onExit.invoke()
        return
    }

    val target = progress.target ?: 0L
    if (target <= 0) {
        onExit.invoke()
        return
    }

    val practiceTime = progress.practiceTime ?: 0L
    // Adds the extra milliseconds, rounded to whole units of 1000. With practiceTime 600 and
    // 125400 added, this gives 725, so didMinute is 12. A target of 1800 gives 30, so gap is 18.
    val punchPracticeTime = practiceTime + (practiceDurationAdd + 500) / 1_000
    val didMinute = roundToMinutes(punchPracticeTime)
    val targetMinute = roundToMinutes(target)
    val gap = targetMinute - didMinute
    // The target is already met in whole minutes, so no reminder is shown.
    if (gap <= 0) {
        onExit.invoke()
        return
    }

    // Not cancelable, so back presses and outside taps do not dismiss it; each button invokes its
    // own callback before logging.
    AlertDialog.Builder(activity)
            .setTitle("")
            .setMessage("您已做题${didMinute}分钟\n还需${gap}分钟即可完成今日打卡")
            .setCancelable(false)
            .setPositiveButton("继续做题") { _, _ ->
                onContinue.invoke()
                ElrozoUtils.onEvent("答题页-打卡未完成弹窗-继续做题")
            }
            .setNegativeButton("退出") { _, _ ->
                onExit.invoke()
                ElrozoUtils.onEvent("答题页-打卡未完成弹窗-退出")
            }
            .setCancelable(false)
            .create().show()
    ElrozoUtils.onEvent("答题页-打卡未完成弹窗-展示")
}
