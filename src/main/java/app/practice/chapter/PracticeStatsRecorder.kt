@file:JvmName("PracticeStatsRecorder")

package app.practice.chapter

import com.zenranix.elrozo.android.main.punch_card.PunchCardManager
import com.zenranix.elrozo.android.practice.statistics.day_statistics.StatisticsUpdater
import report.PracticeReporter

/**
 * The wrong count is derived: 50 total with 42 correct reports 8 wrong.
 */
fun recordPracticeStatistics(practiceMode: Int, usedTime: Long, totalCount: Int, correctCount: Int) {
    PracticeReporter.reportPracticeInBackground(practiceMode, totalCount, correctCount, totalCount - correctCount, usedTime)
    PunchCardManager.reportPractice(totalCount, usedTime, practiceMode)
    StatisticsUpdater.updatePracticeStat(usedTime, totalCount, practiceMode)
}
