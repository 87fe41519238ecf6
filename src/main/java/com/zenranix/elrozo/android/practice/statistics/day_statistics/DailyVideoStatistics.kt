/*
 * Holds one day's video viewing duration as a database row. On construction it stamps itself with
 * the current car style, subject and time, like the practice entity.
 */
package com.zenranix.elrozo.android.practice.statistics.day_statistics

import cn.callalin.android.core.db.IdEntity
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Date

/**
 * 视频统计数据
 */
class DailyVideoStatistics @JvmOverloads constructor(
        var duration: Long = 0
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
        // Both values are read when the object is built, so a row inserted later still carries the
        // selection current at construction.
        this.kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
        this.date = System.currentTimeMillis()
        this.updateTime = Date()
    }
}
