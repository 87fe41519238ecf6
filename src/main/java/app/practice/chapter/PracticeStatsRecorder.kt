/*
 * Sends one finished practice session to a background result report, a punch-card report and the
 * daily practice statistics.
 */
@file:JvmName("PracticeStatsRecorder")

package app.practice.chapter

import com.zenranix.elrozo.android.main.punch_card.reportPractice
import com.zenranix.elrozo.android.practice.statistics.day_statistics.updatePracticeStat
import app.exam.stats.PracticeResultStats

fun recordPracticeStatistics(practiceMode: Int, usedTime: Long, totalCount: Int, correctCount: Int) {
    // The wrong count is derived from the totals: for example, 20 answered with 17 correct gives 3
    // wrong.
    PracticeResultStats.reportPracticeInBackground(practiceMode, totalCount, correctCount, totalCount - correctCount, usedTime)
    reportPractice(totalCount.toLong(), usedTime, practiceMode)
    updatePracticeStat(usedTime, totalCount, practiceMode)
}
