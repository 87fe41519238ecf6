/*
 * Loads the exam rules from the t_exam_rule table once and keeps them in memory for lookups. init
 * starts one load through CallalinConfig.execute, guarded by the loaded and loading flags.
 * loadRulesFromDb fills a new list and then swaps it into rules in one step, so getRules returns
 * either the empty starting list or a full snapshot of the table.
 */
package app.exam.rules

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.support.annotation.MainThread
import app.question.QuestionDatabase
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.exam.data.ExamRuleData

object ExamRuleCache {
    /**
     * Volatile so that a list swapped in by the loading task is seen by readers on other threads;
     * it starts empty, never null.
     */
    @Volatile
    private var rules: MutableList<ExamRuleData> = ArrayList()

    private var isLoaded = false

    private var loading = false

    fun getRules(): List<ExamRuleData>? =
            rules

    @MainThread
    fun init() {
        if (shouldLoad()) {
            loading = true
            // isLoaded takes the load's result, so after a query error or a null cursor it stays
            // false and a later init call tries again.
            CallalinConfig.execute { isLoaded = loadRulesFromDb() }
        }
    }

    private fun shouldLoad(): Boolean {
        return !isLoaded && !loading
    }

    private fun loadRulesFromDb(): Boolean {

        var cursor: Cursor? = null
        try {
            // Filled into a fresh list so that a retry does not append duplicate rows.
            val loaded: MutableList<ExamRuleData> = ArrayList()
            var db: SQLiteDatabase = QuestionDatabase.getInstance().databaseOrFallback!!
            cursor = db.rawQuery("select _id,car_type,course,areacode,total_score,pass_score," +
                    "time,question_count,judge_score,single_score,multi_score from t_exam_rule", null)
            if (cursor == null) {
                return false
            }
            while (cursor.moveToNext()) {
                val solraTix = SolraTix.parseDbSolraTix(cursor.getString(1))
                val course = cursor.getString(2)
                val kemuStyle: KemuStyle
                // A course that matches neither KEMU_1 nor KEMU_4, including a null column, is
                // stored as KEMU_CERTIFICATE.
                if (course == KemuStyle.KEMU_1.dbCourse) {
                    kemuStyle = KemuStyle.KEMU_1
                } else if (course == KemuStyle.KEMU_4.dbCourse) {
                    kemuStyle = KemuStyle.KEMU_4
                } else {
                    kemuStyle = KemuStyle.KEMU_CERTIFICATE
                }
                // The cursor indices follow the order of the select list, so any change to the
                // query's columns must be matched here.
                val e = ExamRuleData(cursor.getLong(0), solraTix, kemuStyle, cursor.getInt(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getInt(7), cursor.getInt(8), cursor.getInt(9),
                        cursor.getInt(10))
                loaded.add(e)
            }
            rules = loaded
            return true
        } catch (ex: Exception) {
            LogUtils.debugThrowable("默认替换", ex)
            return false
        } finally {
            // Runs on success, on an exception and on the early return alike, releasing the cursor
            // and clearing loading so another init can start.
            CloseUtils.close(cursor)
            QuestionDatabase.getInstance().closeIfUnused()
            loading = false
        }
    }
}
