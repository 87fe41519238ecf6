/*
 * Keeps per-style, per-mode running totals of practice time in a shared preference file and sends
 * them as analytics events, together with error and correct-answer counts from PracticeDatabase.
 * reportPractice and reportPracticeInBackground both lead into sendStatistics. sendStatistics
 * first adds the session time to today's total and to the history total, then reads the database
 * counts, builds a flat map and passes it to sendEvent, which wraps it under "common". Every
 * stored value is keyed through buildKeyPrefix, so one style, kemu style and mode share one set of
 * totals. Each call writes to preferences, so reporting the same session twice counts its time
 * twice.
 */
package app.exam.stats

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import app.question.PracticeDatabase
import practice.PracticeTextHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Date

object PracticeResultStats {

    /**
     * Preference file name used by every read and write below; all counters for all styles and
     * modes live in this one file.
     */
    private val SHARE_NAME = "PracticeResultOortManager.share_name"

    @JvmStatic
    fun reportPractice(practiceMode: Int, totalCount: Int, practiceTimeInternal: Long, todayDoneCount: Int, rightAnswerTime: Int) {
        sendStatistics(practiceMode, totalCount, practiceTimeInternal, todayDoneCount, rightAnswerTime)
    }

    // 仅小车的模式 2 和 7 在后台上报；模式 2 额外按自身模式上报一次
    @JvmStatic
    fun reportPracticeInBackground(practiceMode: Int, totalCount: Int, todayDoneCount: Int, rightAnswerTime: Int, practiceTimeInternal: Long) {
        val solraTix = SolraTixManager.getInstance().solraTix
        // Any other style or mode returns without sending anything or touching stored totals. Mode
        // 7 produces only the pooled UNSET_STYLE report, while mode 2 produces both its own report
        // and the pooled one, so its time is added to two separate key sets.
        if (solraTix === SolraTix.XIAO_CHE && (practiceMode == 2 || practiceMode == 7)) {
            CallalinConfig.execute(Runnable {
                if (practiceMode == 2) {
                    reportPractice(practiceMode, totalCount, practiceTimeInternal, todayDoneCount, rightAnswerTime)
                }
                // UNSET_STYLE (-1) is not 2, so this call always takes the "全部做题统计" branch and
                // accumulates into keys containing "_-1_", which pools modes 2 and 7.
                reportPractice(UNSET_STYLE, totalCount, practiceTimeInternal, todayDoneCount, rightAnswerTime)
            })
        }
    }

    private fun sendStatistics(practiceMode: Int, totalCount: Int, practiceTimeInternal: Long, todayDoneCount: Int, rightAnswerTime: Int) {
        val solraTix = SolraTixManager.getInstance().solraTix
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // The add calls save the new totals before the event is built, so the reported figures
        // already include this session's time.
        val todayTime = addTodayPracticeTime(solraTix, kemuStyle, practiceMode, practiceTimeInternal)
        val historyTime = addHistoryPracticeTime(solraTix, kemuStyle, practiceMode, practiceTimeInternal)
        //历史错误数、历史对题数
        val historyErrorCount = PracticeDatabase.countErrorsInChapters(solraTix, kemuStyle)
        val historyRightAnswerCount = PracticeDatabase.countCorrectQuestions(kemuStyle)
        //近期10道中错误次数大于等于3次的题目（根据做题时间倒叙）
        val lastTenWrongCount = PracticeDatabase.countRecentErrorsInChapters(solraTix, kemuStyle)

        val map = HashMap<String, Any>()
        // Only mode 2 sends per-session figures. Every other mode, including UNSET_STYLE, sends
        // only the cumulative ones, so the same doubleN key carries different data in the two
        // events.
        if (practiceMode == 2) {
            map["str1"] = solraTix.dbSolraTix
            map["str2"] = kemuStyle.kemuStyle
            //练习模式
            map["str3"] = PracticeTextHelper.describePracticeMode(practiceMode, null)
            //题号范围
            map["double1"] = totalCount
            // 本次一共做了几道题
            map["double2"] = todayDoneCount
            //本次做对了几道题
            map["double3"] = rightAnswerTime
            //本次持续了多长时间
            map["double4"] = (practiceTimeInternal + 500) / 1000
            //今日总共做了多少时间
            map["double5"] = (todayTime + 500) / 1000
            //近期10道中错误次数大于等于3次的题
            map["double6"] = lastTenWrongCount

            //历史累计时间
            map["double7"] = (historyTime + 500) / 1000
            //历史错误数
            map["double8"] = historyErrorCount
            //历史对题数
            map["double9"] = historyRightAnswerCount
            sendEvent("练习结果统计", map)
        } else {
            map["str1"] = solraTix.dbSolraTix
            map["str2"] = kemuStyle.kemuStyle
            // Milliseconds are rounded to the nearest second by adding 500 before integer
            // division: 1499 ms gives 1 and 1500 ms gives 2. Every time field in both events uses
            // this rounding. Here double1 is today's total time, not the totalCount it holds in
            // the mode 2 event.
            map["double1"] = (todayTime + 500) / 1000
            map["double2"] = lastTenWrongCount
            //历史累计时间
            map["double3"] = (historyTime + 500) / 1000

            map["double4"] = historyErrorCount
            map["double5"] = historyRightAnswerCount
            sendEvent("全部做题统计", map)
        }
    }

    /**
     * Nothing is sent for an empty map. Otherwise, entries with empty keys are dropped and the
     * rest are nested under "common", the same shape PracticeSession uses for its events.
     */
    private fun sendEvent(eventName: String, eventValue: Map<String, Any>) {
        if (!CollectionUtils.isEmptyMap(eventValue)) {
            val common = HashMap<String, Any>()
            for ((key, value) in eventValue) {
                if (StringUtils.isNotEmpty(key)) {
                    common[key] = value
                }
            }
            val data = HashMap<String, Any>()
            data["common"] = common
            OortBridgeUtils.onEvent("jiakaobaodian", eventName, data, 0)
        }
    }


    /**
     * 统计当天做题数量
     *
     * @param count 今天做题的数量
     */
    private fun countTodayPractice(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int, count: Int): Int {
        // getTodayCount gives 0 once the stored day has passed, so the count restarts from this
        // call's count. The timestamp is rewritten on every call, and that keeps the next same-day
        // read valid.
        val total = count + getTodayCount(solraTix, kemuStyle, practiceMode)
        PreferenceUtils2.putLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_count_time", System.currentTimeMillis())
        PreferenceUtils2.putInt(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_count", total)
        return total
    }

    /**
     * 获取当天做题数量
     *
     * @return int
     */
    private fun getTodayCount(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int): Int {
        val value = PreferenceUtils2.getLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_count_time", 0L)
        var todayPracticeCount = 0
        // The stored count is used only while its timestamp falls on the current day; otherwise 0
        // is returned.
        if (DateUtils.isSameDay(Date(), Date(value))) {
            todayPracticeCount = PreferenceUtils2.getInt(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_count", 0)
        }
        return todayPracticeCount
    }

    /**
     * Example: 60000 ms already stored today plus a time of 30000 saves and returns 90000. If the
     * last write was on an earlier day, the stored total is ignored and 30000 is saved instead.
     * Both the timestamp and the total are rewritten on every call.
     */
    private fun addTodayPracticeTime(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int, time: Long): Long {
        val total = getTodayPracticeTime(solraTix, kemuStyle, practiceMode) + time
        PreferenceUtils2.putLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_last_practice_time",
                System.currentTimeMillis())
        PreferenceUtils2.putLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_practice_all_time",
                total)

        return total
    }

    private fun getTodayPracticeTime(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int): Long {
        val lastPracticeTime = PreferenceUtils2.getLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_last_practice_time", 0L)
        var todayTime: Long = 0
        if (DateUtils.isSameDay(Date(), Date(lastPracticeTime))) {
            todayTime = PreferenceUtils2.getLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "today_practice_all_time", 0L)
        }
        return todayTime
    }

    /**
     * Unlike the daily total, the history total has no day check and never resets; it only grows
     * by each reported session's time under this key prefix.
     */
    private fun addHistoryPracticeTime(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int, time: Long): Long {
        val historyTime = time + getHistoryPracticeTime(solraTix, kemuStyle, practiceMode)
        PreferenceUtils2.putLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "history_practice_time", historyTime)
        return historyTime
    }

    private fun getHistoryPracticeTime(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int): Long {
        return PreferenceUtils2.getLong(SHARE_NAME, buildKeyPrefix(solraTix, kemuStyle, practiceMode) + "history_practice_time", 0L)
    }

    private fun buildKeyPrefix(solraTix: SolraTix, kemuStyle: KemuStyle, practiceMode: Int): String {
        // Gives keys such as "<dbSolraTix>_<kemuStyle>_2_today_count", so each style and mode pair
        // keeps separate totals.
        return "" + solraTix.dbSolraTix + "_" + kemuStyle.kemuStyle + "_" + practiceMode + "_"
    }

    /**
     * Mode value used only for the pooled background report. Being -1, it fails the mode 2 check
     * in sendStatistics and gets its own key prefix.
     */
    private val UNSET_STYLE = -1


}
