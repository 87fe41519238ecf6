@file:JvmName("StatisticsUpdater")

package com.zenranix.elrozo.android.practice.statistics.day_statistics

import cn.callalin.android.core.config.CallalinConfig

/**
 * 更新 练习的统计数据
 */
fun updatePracticeStat(duration: Long = 0, count: Int = 0, mode: Int = 0) {
    // The write is handed to CallalinConfig.execute, and the caller gets no result or error back.
    CallalinConfig.execute(Runnable { PracticeStatisticsDb.updatePracticeStat(duration, count, mode) })
}

/**
 * 刷视频时长 统计数据
 */
fun updateVideoScanStat(duration: Long = 0) {
    CallalinConfig.execute(Runnable { PracticeStatisticsDb.updateVideoScanStat(duration) })
}
