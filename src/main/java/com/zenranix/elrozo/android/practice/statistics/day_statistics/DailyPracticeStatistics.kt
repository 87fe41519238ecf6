/*
 * Holds one day's practice totals (time, completed count, mode) as a database row. On construction
 * it stamps itself with the currently selected car style and subject from the preference managers
 * and with the current time.
 */
package com.zenranix.elrozo.android.practice.statistics.day_statistics

import cn.callalin.android.core.db.IdEntity
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Date

/**
 * 每日练习统计数据
 */
class DailyPracticeStatistics(
        /**
         * 练习时长
         */
        var practiceTime: Long = 0,
        /**
         * 完成的数量
         */
        var practiceCount: Int = 0,
        /**
         * 模式
         */
        var mode: Int = 0
) : IdEntity() {

    /**
     * 车型
     */
    var carStyle: String

    /**
     * 科目
     */
    var kemuStyle: String
    /**
     * 日期
     */
    var date: Long
    /**
     * 更新时间
     */
    var updateTime: Date

    init {
        this.carStyle = SolraTixManager.getInstance().solraTix.solraTix
        this.kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
        // date is the creation instant, not a day boundary; the day lookup matches it by range.
        this.date = System.currentTimeMillis()
        this.updateTime = Date()
    }
}
