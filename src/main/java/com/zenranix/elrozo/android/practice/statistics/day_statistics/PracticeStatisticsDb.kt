/*
 * Keeps running daily totals of practice and video time in a local SQLite database whose schema
 * comes from a bundled SQL asset. Each public update looks up the row for the current car style,
 * subject (and, for practice, mode) whose date falls within today's bounds. If a row is found, the
 * new amounts are added to it; otherwise a fresh row is inserted. Both update methods are
 * synchronized on this object, so the read-then-write of two calls through them cannot interleave.
 * Schema upgrades replay one versioned SQL asset per version, in order.
 */
package com.zenranix.elrozo.android.practice.statistics.day_statistics

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import cn.callalin.android.core.db.Db
import cn.callalin.android.core.db.DbBuilder
import cn.callalin.android.core.db.DbQuery
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.DateUtils
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Arrays
import java.util.Date

object PracticeStatisticsDb {
    /**
     * 若创建或版本升级时，需要更新 XXX.sql 文件
     */
    private var VERSION = 1
    /**
     * table name
     */
    private var practiceTable = "t_daily_practice_statistics"
    private var videoTable = "t_daily_video_statistics"
    /**
     * Properties initialize in declaration order, so db must stay below VERSION and the table
     * names that buildDb and the queries read.
     */
    private val db = buildDb()

    private fun buildDb(): Db {
        return DbBuilder().setDbName("jk_practice_day_statistics.db")
            .setCreateSqlAsset("db/jk_daily_statistics/daily_statistics.sql")
            .setDbVersion(VERSION)
            .setUpgradeListener(UpgradeListener)
            .build()
    }


    /**
     * 逐个版本执行升级 sql 文件
     */
    private object UpgradeListener : Db.DbUpgradeListener {
        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Example: upgrading from 1 to 3 runs daily_statistics_v_2.sql, then
            // daily_statistics_v_3.sql. When the versions are equal, the range is empty and
            // nothing runs.
            for (version in oldVersion + 1..newVersion)
                updateFromSqlFile(database, "db/jk_daily_statistics/daily_statistics_v_$version.sql")
        }
    }

    private fun updateFromSqlFile(database: SQLiteDatabase, sqlFile: String) {
        // All statements from one file commit together. An exception skips
        // setTransactionSuccessful, so endTransaction rolls that file back.
        database.beginTransaction()
        try {
            for (s in readCreateSqlList(sqlFile))
                if (!TextUtils.isEmpty(s))
                    database.execSQL(s)
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // The failure is only logged, so onUpgrade still goes on to the next version's file.
            LogUtils.debugThrowable("默认替换", e)
        } finally {
            database.endTransaction()
        }
    }

    private fun readCreateSqlList(updateSqlAssetName: String): List<String> {
        val content = CloseUtils.readAssetContent(updateSqlAssetName)
        // Example: "A;B;" splits into [A, B, ""] and the trailing empty piece is dropped. Empty
        // pieces in the middle remain and are skipped by the caller.
        val ss = content.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return Arrays.asList(*ss)
    }

    /**
     * 更新 练习的统计数据
     */
    @Synchronized
    fun updatePracticeStat(duration: Long = 0, count: Int = 0, mode: Int = 0) {
        try {
            val solraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            val startTime = ElrozoUtils.getTodayStartMillis()
            val endTime = DateUtils.getDateTailOfDate(Date()).time
            // Car style and subject are bound parameters, while mode and the time bounds are
            // numbers written straight into the SQL.
            val sql = "select * from $practiceTable where car_style=? and kemu_style=? and mode=$mode and date>=$startTime and date<=$endTime"
            val params = arrayOf(solraTix.solraTix, kemuStyle.kemuStyle)

            // Only the first matching row is read and updated.
            val item = db.queryFirst(DailyPracticeStatistics::class.java, DbQuery.create(sql, *params)) as DailyPracticeStatistics?
            if (item != null) {
                // update
                val values = ContentValues()
                // Totals accumulate: a stored 300 plus a duration of 60 becomes 360.
                values.put("practice_time", item.practiceTime + duration)
                values.put("practice_count", item.practiceCount + count)
                db.update(practiceTable, values, item.id)
            } else {
                // The new row takes its car style, subject and date from the entity's constructor,
                // which reads the managers again.
                val newItem = DailyPracticeStatistics(duration, count, mode)
                db.insert(newItem)
            }
        } catch (e: Exception) {
            // The exception itself is not logged, and the amounts from this call are not recorded.
            LogUtils.error("DailyStatisticsDB", "updatePracticeStat error")
        }
    }

    /**
     * 刷视频时长 统计数据
     */
    @Synchronized
    fun updateVideoScanStat(duration: Long = 0) {
        try {
            val solraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            val startTime = ElrozoUtils.getTodayStartMillis()
            val endTime = DateUtils.getDateTailOfDate(Date()).time
            // There is no mode condition, so all video time for one day, car style and subject
            // goes into a single row.
            val sql = "select * from $videoTable where car_style=? and kemu_style=? and date>=$startTime and date<=$endTime"
            val params = arrayOf(solraTix.solraTix, kemuStyle.kemuStyle)
            val item = db.queryFirst(DailyVideoStatistics::class.java, DbQuery.create(sql, *params)) as DailyVideoStatistics?
            if (item != null) {
                // update
                val values = ContentValues()
                // Example: a stored 120 plus 30 becomes 150.
                values.put("duration", item.duration + duration)
                db.update(videoTable, values, item.id)
            } else {
                val newItem = DailyVideoStatistics(duration)
                db.insert(newItem)
            }
        } catch (e: Exception) {
            LogUtils.error("DailyStatisticsDB", "updateVideoScanStat error")
        }
    }


}
