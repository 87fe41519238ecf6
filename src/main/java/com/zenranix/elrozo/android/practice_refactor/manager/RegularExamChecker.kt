/*
 * Exposes hasDistrictRegularExam to Java as a static method of RegularExamChecker. It checks
 * whether the question database holds district regular exam rows for the current solraTix, course
 * and city.
 */
@file:JvmName("RegularExamChecker")

package com.zenranix.elrozo.android.practice_refactor.manager

import android.database.Cursor

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import app.location.CityLocationManager
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.QuestionDatabase

fun hasDistrictRegularExam(): Boolean {
    var hasDistrict = false
    val solraTix = SolraTixManager.getInstance().solraTix
    // Other solraTix values skip the query and return false.
    if (SolraTix.WANG_YUE_CHE == solraTix || SolraTix.TAXI == solraTix) {
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        val course = kemuStyle.getDbCourse()
        var c: Cursor? = null
        try {
            val cityCode = CityLocationManager.getInstance().cityCode
            // Early returns inside try still run the finally block, so the cursor close and the
            // database release happen on these paths too.
            val db = QuestionDatabase.getInstance().currentDatabase ?: return false
            c = db.rawQuery(
                    "select count(*) from t_district_exam_regular where car_type=? and course=? and areacode=?",
                    arrayOf(solraTix.dbSolraTix, course, cityCode)) ?: return false
            if (c.moveToNext()) {
                // count(*) yields one row: a count of 3 gives true and 0 gives false.
                hasDistrict = c.getInt(0) > 0
            }
        } catch (e: Exception) {
            // Any query failure is logged, and the result stays false.
            LogUtils.debugThrowable("默认替换", e)
        } finally {
            CloseUtils.close(c)
            QuestionDatabase.getInstance().closeIfUnused()
        }
    }
    return hasDistrict
}
