/*
 * Removes ad items that should not be shown at one fixed moment, which is taken at construction
 * unless it is passed in. An item must first fall between its start and expiry times. If it also
 * has a condition, today must be in its day list and the current hour must be in its hour list,
 * and a missing or empty list allows any value. Every rejection is logged, and a time-range
 * rejection logs a second, more specific line.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem

import ad.util.AdUtils

import debug.log.AdLogBuilder

import java.util.Calendar
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ShowConditionFilter(private val currentTime: Long = System.currentTimeMillis()) : AdOptions.ItemFilter {

    override fun isFiltered(adItem: AdItem): Boolean {
        val result = !matchesCondition(adItem)
        // 如果被过滤了，记录广告项
        if (result) {
            AdLogBuilder().setTag("filter")
                    .setAdItem(adItem)
                    .setLog("A item of ad removed for show condition:" + adItem.condition)
                    .error()
                    .flush()
        }
        return result
    }

    /**
     * 广告条件过滤
     *
     * @return 满足条件返回true
     */
    private fun matchesCondition(item: AdItem): Boolean {
        var result = false
        val inTimeRange = matchesTimeRange(item)
        if (inTimeRange) {
            // With no condition at all, only the time range decides.
            if (item.condition == null) {
                result = true
            } else {
                // inTimeRange is already true here. matchesDay is evaluated first, and when it
                // fails, matchesHour is skipped.
                result = inTimeRange
                        && matchesDay(item.condition?.daylist)
                        && matchesHour(item.condition?.hourlist)
            }
        }
        return result
    }

    /**
     * 广告开始、过期时间判定
     *
     * @return 满足条件返回true
     */
    private fun matchesTimeRange(item: AdItem): Boolean {
        var result = true
        val startTime = item.startTime
        val expiredTime = item.expiredTime
        // Zero or negative times mean there is no bound. Example: startTime 1000 with now at 500
        // rejects the item, while startTime 0 never rejects.
        if (startTime > 0 && startTime > currentTime) {
            result = false

            AdLogBuilder().error()
                    .setTag("filter")
                    .setAdItem(item)
                    .setLog("A item of ad removed for StartTime(" + AdUtils.formatTime(startTime) + "),but now is:" + AdUtils.formatTime(currentTime))
                    .flush()
        } else if (expiredTime > 0 && currentTime > expiredTime) {
            result = false

            AdLogBuilder().error()
                    .setTag("filter")
                    .setAdItem(item)
                    .setLog("A item of ad removed for ExpiredTime(" + AdUtils.formatTime(expiredTime) + "),but now is:" + AdUtils.formatTime(currentTime))
                    .flush()
        }
        return result
    }


    /**
     * 广告按照小时过滤
     *
     * @param list 小时列表
     * @return 满足条件返回true
     */
    private fun matchesHour(list: List<Int>?): Boolean {
        if (list == null || list.isEmpty()) {
            return true
        }

        // The hour is read from a Calendar in the default time zone, giving 0 to 23, so hour-list
        // entries are compared on that scale.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime

        val size = list.size
        for (i in 0..size - 1) {
            if (calendar.get(Calendar.HOUR_OF_DAY) == list[i]) {
                return true
            }
        }
        return false
    }

    /**
     * 广告按照天过滤
     *
     * @param list 天列表, 例如 2015-11-01
     * @return 满足条件返回true
     */
    private fun matchesDay(list: List<String>?): Boolean {
        if (list == null || list.isEmpty()) {
            return true
        }

        val size = list.size
        for (i in 0..size - 1) {
            // Each entry is parsed with DATE_PATTERN and compared with now through
            // DateUtils.isSameDay; the first match accepts the item.
            if (DateUtils.isSameDay(Date(currentTime), DateUtils.parseDate(list[i], DATE_PATTERN))) {
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Pattern for day-list entries, for example 2015-11-01.
         */
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
