/*
 * Chooses the rank titles for the current kemuStyle from exam records and caches them in
 * preferences. getRankTitles computes 21:00 cut-offs and returns either the cached titles or a
 * fresh build gated by a DayRunnerManager task keyed per kemuStyle. buildRankTitles compares the
 * last two 21:00-to-21:00 windows using scoreRangeKey and countPassedExams. saveRankTitles writes
 * comma-separated title ids that loadCachedRankTitles parses back. An empty result is stored as an
 * empty string, and both paths turn it into RANK_TITLE_DEFAULT.
 */
package app.practice.report

import app.exam.rules.PassScoreRules
import app.question.PracticeDatabase
import dayrunner.DayRunnerManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.exam.data.ExamRecord
import com.zenranix.elrozo.android.record_rank.model.RankTitle
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import prefs.KemuStyleManager

object RankTitleManager {

    private var SHARE_NAME = "__elrozo_rank_titles__"

    fun getRankTitles(): List<RankTitle?> {
        val calendar = Calendar.getInstance()
        // Five-value Calendar.set gives today's date at 21:00, while seconds and milliseconds keep
        // the current time's values.
        calendar[calendar[YEAR], calendar[MONTH], calendar[DAY_OF_MONTH], 21] = 0
        val nineOClock = calendar.timeInMillis
        calendar.add(DAY_OF_MONTH, -1)
        val yesterdayNineOClock = calendar.timeInMillis
        calendar.add(DAY_OF_MONTH, -1)
        val dayBeforeNineOClock = calendar.timeInMillis
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.safeKemuStyle
        val dayRunner = DayRunnerManager.DayRunnerTask.of(CallalinConfig.getContext(), getTitleUpdateTimeKey())
        // Titles are rebuilt at most once a day after 21:00; otherwise the cached ones are used
        return if (dayRunner == null || dayRunner.isDone || System.currentTimeMillis() <= nineOClock) {
            loadCachedRankTitles()
        } else {
            dayRunner.markDone()
            buildRankTitles(kemuStyle, yesterdayNineOClock, nineOClock, dayBeforeNineOClock)
        }
    }

    private fun buildRankTitles(
        kemuStyle: KemuStyle?,
        yesterdayNineOClock: Long,
        nineOClock: Long,
        dayBeforeNineOClock: Long
    ): List<RankTitle?> {
        // The today window runs from yesterday 21:00 to today 21:00, and the yesterday window is
        // the 24 hours before it.
        val todayList = PracticeDatabase.queryExamRecords(kemuStyle, yesterdayNineOClock, nineOClock)
        val yesterdayList = PracticeDatabase.queryExamRecords(kemuStyle, dayBeforeNineOClock, yesterdayNineOClock)
        val todayPassCount = countPassedExams(todayList)
        // scoreRangeKey returns "max|min", and an empty list gives "0|0", so with no records today
        // no score-based title can be earned.
        val todayMaxScore = scoreRangeKey(todayList).split("|").toTypedArray()[0].toInt()
        val todayMinScore = scoreRangeKey(todayList).split("|").toTypedArray()[1].toInt()
        val yesterdayMaxScore = scoreRangeKey(yesterdayList).split("|").toTypedArray()[0].toInt()
        val rankingTitles: MutableList<RankTitle?> = ArrayList()
        // E.g. today's scores 95 and 60 differ by 35, which exceeds 30 and earns RANK_TITLE1.
        if (todayMaxScore - todayMinScore > 30) {
            rankingTitles.add(RankTitle.RANK_TITLE1)
        }
        // Needs yesterday's best to be at least 11 and today's best strictly higher, e.g. 80
        // yesterday and 81 today.
        if (11 <= yesterdayMaxScore && todayMaxScore - 1 >= yesterdayMaxScore) {
            rankingTitles.add(RankTitle.RANK_TITLE2)
        }
        if (todayPassCount >= 1) {
            rankingTitles.add(RankTitle.RANK_TITLE3)
        }
        if (todayPassCount >= 3) {
            rankingTitles.add(RankTitle.RANK_TITLE4)
        }
        // Saved before the default is added, so an empty list is stored as an empty string, which
        // loadCachedRankTitles also reads back as the default.
        saveRankTitles(rankingTitles)
        if (CollectionUtils.isEmpty(rankingTitles)) {
            rankingTitles.add(RankTitle.RANK_TITLE_DEFAULT)
        }
        return rankingTitles
    }

    /**
     * Returns "highest|lowest"; scores below 11 are ignored for the lowest score.
     */
    private fun scoreRangeKey(list: List<ExamRecord>): String {
        return if (CollectionUtils.isEmpty(list)) {
            "0|0"
        } else {
            // E.g. scores 5, 72, 90: highest becomes 90; 5 is below 11 and leaves lowest at 100;
            // then 72 and 90 give lowest 72, so the result is "90|72".
            var highestScore = 0
            var lowestScore = 100
            for (examRecord in list) {
                var score = examRecord.getResult()
                if (score >= highestScore) {
                    highestScore = score
                }
                score = if (11 > score) {
                    lowestScore
                } else if (lowestScore >= score) {
                    score
                } else {
                    lowestScore
                }
                lowestScore = score
            }
            // If every score is below 11, lowest stays 100 and the highest is used for both parts,
            // e.g. 5 and 8 give "8|8", a spread of 0.
            highestScore.toString() + "|" + if (highestScore <= lowestScore) highestScore else lowestScore
        }
    }

    private fun countPassedExams(list: List<ExamRecord>): Int {
        var i = 0
        if (CollectionUtils.isEmpty(list)) {
            return 0
        }
        var t = 0
        while (i < list.size) {
            val record = list[i]
            // Pass or fail is decided by PassScoreRules from both the result and the record's exam
            // type.
            if (PassScoreRules.isPassed(record.getResult(), record.getExamType())) {
                t++
            }
            i++
        }
        return t
    }

    private fun saveRankTitles(titles: List<RankTitle?>?) {
        if (titles != null && !titles.isEmpty()) {
            val b = StringBuffer()
            // Joins ids with commas and no trailing comma, e.g. ids 1 and 3 become "1,3".
            titles.forEachIndexed { i, item ->
                val title = item as RankTitle
                if (i == titles.size - 1) {
                    b.append(title.id)
                } else {
                    b.append(title.id).append(",")
                }
            }
            PreferenceUtils2.putString(SHARE_NAME, getTitleCacheKey(), b.toString())
        } else {
            PreferenceUtils2.putString(SHARE_NAME, getTitleCacheKey(), "")
        }
    }

    private fun loadCachedRankTitles(): List<RankTitle?> {
        val list: MutableList<RankTitle?> = ArrayList()
        val titleIds = PreferenceUtils2.getString(SHARE_NAME, getTitleCacheKey(), "")
        return if (StringUtils.isEmpty(titleIds)) {
            list.add(RankTitle.RANK_TITLE_DEFAULT)
            list
        } else {
            val idList = titleIds.split(",")
            if (CollectionUtils.isEmpty(idList)) {
                list.add(RankTitle.RANK_TITLE_DEFAULT)
                list
            } else {
                var i = 0
                // Each id is parsed with ParseUtils.parseInt and mapped through RankTitle.fromId,
                // keeping the saved order.
                while (i < idList.size) {
                    val id = idList[i]
                    val titleId = ParseUtils.parseInt(id)
                    list.add(RankTitle.fromId(titleId))
                    ++i
                }
                list
            }
        }
    }

    private fun getTitleCacheKey(): String? {
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.kemuStyle
        // Cached titles are stored per kemuStyle, so switching it reads a separate entry.
        return "__key_rank_titles__" + kemuStyle.kemuStyle
    }

    private fun getTitleUpdateTimeKey(): String? {
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.kemuStyle
        // The suffix keeps the once-a-day task key distinct from the title cache key for the same
        // kemuStyle.
        return "__key_rank_titles__" + kemuStyle.kemuStyle + "_update_time"
    }
}
