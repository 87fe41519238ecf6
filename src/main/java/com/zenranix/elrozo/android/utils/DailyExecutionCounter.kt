/*
 * Counts how many times a named task ran on the current calendar day and reports when a maximum is
 * reached. The count and the last run time are both kept in one shared preferences file. Counters
 * built with different names get different keys, so they share that file without clashing.
 * recordExecution bumps or restarts the count and stores the current time. isLimitReached compares
 * the count with the maximum, and resets the stored count first when the last run fell on another
 * day.
 */
package com.zenranix.elrozo.android.utils

import android.content.Context
import android.content.SharedPreferences
import cn.callalin.android.core.config.TimeProvider
import cn.callalin.android.core.utils.StringUtils
import dayrunner.DayRunnerManager
import java.util.Calendar
import java.util.Date

/**
 * 按天统计执行次数，当天次数达到上限后视为已达限制.
 */
class DailyExecutionCounter private constructor(
        val maxExecuteCount: Int,
        val namespace: String,
        val sharedPreferences: SharedPreferences,
        val timeProvider: TimeProvider): DayRunnerManager.DailyTask() {

    companion object {
        private var sharedPreferenceName = "__runners_shared_preference"

        private var countKeyName = "__count_runner"

        @Synchronized fun create(context: Context, name: String, maxExecuteTime: Int): DailyExecutionCounter? {
            if (!StringUtils.isEmpty(name)) {
                // The name "upload" gives the namespace "__count_runner_upload": the time is
                // stored under that key and the count under "__count_runner_uploadexecuteCount".
                // An empty name yields null.
                val newNamespace = String.format("%s_%s", countKeyName, name)
                val sp = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
                val timeProvider: TimeProvider = TimeProvider.DefaultTimeProvider.INSTANCE
                return DailyExecutionCounter(maxExecuteTime, newNamespace, sp, timeProvider)
            }
            return null
        }
    }

    @Synchronized
    override fun isLimitReached(): Boolean {
        val currentTime = Date(timeProvider.currentTime)
        val lastTime = getLastExecuteTime()
        if (!isSameDay(currentTime, lastTime)) {
            setExecuteCount(0)
            return false
        }
        // With maxExecuteCount 3, stored counts 0 to 2 give false and 3 gives true.
        return getExecuteCount() >= maxExecuteCount
    }

    @Synchronized
    override fun recordExecution() {
        val currentTime = Date(timeProvider.currentTime)
        if (isSameDay(currentTime, getLastExecuteTime())) {
            setExecuteCount(getExecuteCount() + 1)
        } else {
            setExecuteCount(1)
        }
        val editor = sharedPreferences.edit()
        editor.putLong(namespace, timeProvider.currentTime)
        editor.apply()
    }

    /**
     * Compares year and day-of-year in the default calendar; a null date on either side counts as
     * a different day, which is how a counter that never ran is treated.
     */
    fun isSameDay(a: Date?, b: Date?): Boolean {
        if (a != null && b != null) {
            val calendarOne = Calendar.getInstance()
            calendarOne.time = a
            val calendarTheOther = Calendar.getInstance()
            calendarTheOther.time = b
            return calendarOne[Calendar.YEAR] == calendarTheOther[Calendar.YEAR] && calendarOne[Calendar.DAY_OF_YEAR] == calendarTheOther[Calendar.DAY_OF_YEAR]
        }
        return false
    }

    @Synchronized fun getLastExecuteTime(): Date? {
        // A missing or non-positive stored time reads as never run.
        val time = sharedPreferences.getLong(namespace, -1)
        return if (time > 0) Date(time) else null
    }

    fun getExecuteCount(): Int {
        return sharedPreferences.getInt(namespace + "executeCount", 0)
    }

    private fun setExecuteCount(executeCount: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(namespace + "executeCount", executeCount)
        editor.apply()
    }
}
