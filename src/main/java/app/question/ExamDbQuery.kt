/*
 * Reads district exam data from the local question database: chapter ids, summed question counts,
 * per-chapter count breakdowns, chapter titles, the course a chapter belongs to, and the district
 * exam rule. Each function binds the current SolraTix (passed in or read from the prefs manager),
 * usually the city code from the location manager, and a course string into a raw query, then
 * walks the cursor. Every function logs and swallows exceptions, and its finally block closes the
 * cursor before asking QuestionDatabase to close if unused. What a failed call returns differs: an
 * empty or partial result, null, KEMU_NULL or a default rule.
 */
package app.question

import android.database.Cursor

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle

import app.location.CityLocationManager as LocationManager
import com.zenranix.elrozo.android.exam.data.ChapterSection
import com.zenranix.elrozo.android.exam.data.ExamRuleData
import com.zenranix.elrozo.android.practice.chapter.ChapterInfo

/**
 * Central module for querying exam-related data from the local database.
 */

fun getChapterIds(solraTix: SolraTix): List<Int> {
    val chapterInfoList = ArrayList<Int>()
    var cursor: Cursor? = null
    // Always queries the certificate-district course, whatever subject the caller is on; only the
    // SolraTix varies per call.
    val kemuCourse = KemuStyle.KEMU_CERTIFICATE_DISTRICT.getDbCourse()
    try {
        val database = QuestionDatabase.getInstance().getCurrentDatabase()
        val bindArgs =
            arrayOf<String?>(solraTix.getDBSolraTix(), kemuCourse, LocationManager.getInstance().getCityCode())
        // With a non-null bound value, SQLite's "is" compares like "=", but a null car type would
        // match NULL rows, where "=" matches none.
        val query = "select chapter_id from t_district_exam_regular where car_type is ? " +
                "and course=? and areacode=?"
        // A null database throws here, and the catch turns that into an empty list rather than a
        // crash.
        cursor = database!!.rawQuery(query, bindArgs)

        while (cursor.moveToNext()) {
            val chapterId = cursor.getInt(0)
            chapterInfoList.add(chapterId)
        }
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        // Runs after the cursor is closed, so the database is not released while a cursor still
        // reads from it.
        QuestionDatabase.getInstance().closeIfUnused()
    }

    return chapterInfoList
}

/**
 * Adds up the count column of every district rule row for this car type, city and course; for
 * example, rows of 30 and 20 give 50, and no rows give 0.
 */
fun getExamCount(kemuStyle: KemuStyle): Int {
    var cursor: Cursor? = null
    val solraTix = prefs.SolraTixManager.getInstance().solraTix
    val cityCode = LocationManager.getInstance().cityCode
    // Sum read so far is still returned if reading fails part-way
    var result = 0
    try {
        // Uses the fallback-capable accessor, so unlike most functions here there is no null
        // assertion.
        val database = QuestionDatabase.getInstance().getDatabaseOrFallback()
        val bindArgs = arrayOf<String?>(solraTix.getDBSolraTix(), cityCode, kemuStyle.getDbCourse())
        val query = "select count from t_district_exam_regular where car_type = ? and areacode = ?" +
                "and course=?"
        cursor = database.rawQuery(query, bindArgs)

        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            result += count
        }
        // The finally block still closes the cursor and database before this value reaches the
        // caller.
        return result
    } catch (e: Exception) {
        LogUtils.debugThrowable("exception", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }
    return result
}

/**
 * Builds one ChapterSection per district rule row for the certificate-district course; the timing
 * log reports milliseconds spent.
 */
fun getExamChanceList(): ArrayList<ChapterSection>? {
    val start = System.currentTimeMillis()
    var cursor: Cursor? = null
    val chapterSectionList = ArrayList<ChapterSection>()
    try {
        val solraTix = prefs.SolraTixManager.getInstance().solraTix
        val course = KemuStyle.KEMU_CERTIFICATE_DISTRICT.getDbCourse()
        val cityCode = LocationManager.getInstance().getCityCode()
        val database = QuestionDatabase.getInstance().getCurrentDatabase()
        // Bind order is course, city, car type, matching the order of the placeholders in this
        // query, not the order used elsewhere in the file.
        val bindArgs = arrayOf<String?>(course, cityCode, solraTix.getDBSolraTix())
        val query = ("select chapter_id,count1,count2,count3 from t_district_exam_regular where "
                + "course=? and areacode=? and car_type is ?")
        cursor = database!!.rawQuery(query, bindArgs)

        while (cursor.moveToNext()) {
            val chapterId = cursor.getInt(0)
            val totalCount = cursor.getInt(1)
            val selectCount = cursor.getInt(2)
            val judgeCount = cursor.getInt(3)

            // Constructor order differs from column order: count2 goes third, count1 fourth and
            // count3 fifth, with 0 in the second slot.
            chapterSectionList.add(ChapterSection(chapterId, 0, selectCount, totalCount, judgeCount))
        }
        LogUtils.info("info", "getExamChanceList: " + (System.currentTimeMillis() - start))
        // Returning inside try means the null at the end is reached only after an exception, so
        // null signals failure and an empty list signals no rows.
        return chapterSectionList
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }

    return null
}

/**
 * On a top-level function this locks the file's facade class, so only calls to this function are
 * serialized; the other queries here do not take that lock.
 */
@Synchronized
fun getChapterList(kemuStyle: KemuStyle): List<ChapterInfo> {
    val chapterInfoList = ArrayList<ChapterInfo>()
    var cursor: Cursor? = null
    try {
        val solraTix = prefs.SolraTixManager.getInstance().solraTix
        val course = kemuStyle.getDbCourse()
        val cityCode = LocationManager.getInstance().getCityCode()
        val database = QuestionDatabase.getInstance().getCurrentDatabase()
        val bindArgs = arrayOf<String?>(solraTix.getDBSolraTix(), cityCode, course)
        // The subquery limits t_chapter to chapters listed in the district rule table for this car
        // type, city and course; each title, id and count becomes one ChapterInfo.
        val query = ("select title,_id,count from t_chapter where " +
                "_id in (select chapter_id from " +
                "t_district_exam_regular where car_type is ? and areacode=? and course is ?)")
        cursor = database!!.rawQuery(query, bindArgs)

        while (cursor.moveToNext()) {
            val chapterInfo = ChapterInfo()
            val title = cursor.getString(0)
            val chapterId = cursor.getInt(1)
            val questionCount = cursor.getInt(2)
            chapterInfo.title = (title)
            chapterInfo.setChapterId(chapterId)
            chapterInfo.setQuestionCount(questionCount)
            chapterInfoList.add(chapterInfo)
        }
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }

    return chapterInfoList
}

/**
 * Fills the caller's map from chapter id to subject for every district rule row of the current car
 * type, in any city.
 */
fun fillKemuStyleMap(cachedKemuStyleArray: MutableMap<Int, KemuStyle>) {
    val solraTix = prefs.SolraTixManager.getInstance().solraTix
    var cursor: Cursor? = null
    try {
        val database = QuestionDatabase.getInstance().getCurrentDatabase()
        val bindArgs = arrayOf<String?>(solraTix.getDBSolraTix())
        val query = ("select course,chapter_id from t_district_exam_regular where car_type is ?")
        cursor = database!!.rawQuery(query, bindArgs)

        while (cursor.moveToNext()) {
            val course = cursor.getString(0)
            val chapterId = cursor.getInt(1)

            // Rows with any other course string are skipped. A chapter id seen twice keeps the
            // last row's subject, and entries put before an exception stay in the map.
            var kemuStyle: KemuStyle? = null
            if (("kemu1" == course)) {
                kemuStyle = KemuStyle.KEMU_1
            } else if (("kemu3" == course)) {
                // The "kemu3" course string maps to KEMU_4 here and in getKemuStyleByChapter.
                kemuStyle = KemuStyle.KEMU_4
            } else if (("zigezheng" == course)) {
                kemuStyle = KemuStyle.KEMU_CERTIFICATE
            }
            if (kemuStyle != null) {
                cachedKemuStyleArray.put(chapterId, kemuStyle)
            }
        }
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }
}

/**
 * Looks up the course of one chapter for the current car type, with no city filter, and maps it as
 * fillKemuStyleMap does.
 */
fun getKemuStyleByChapter(chapterId: Int): KemuStyle {
    var kemuStyle = KemuStyle.KEMU_NULL
    var cursor: Cursor? = null
    val solraTix = prefs.SolraTixManager.getInstance().solraTix
    try {
        val database = QuestionDatabase.getInstance().getCurrentDatabase()
        // The chapter id is bound as text because rawQuery takes only string arguments.
        val bindArgs = arrayOf<String?>(solraTix.getDBSolraTix(), chapterId.toString())
        val query = ("select course from t_district_exam_regular where car_type is ? and " +
                "chapter_id = ?")
        cursor = database!!.rawQuery(query, bindArgs)

        // Only the first matching row is used. No row, an unknown course or an error leaves
        // KEMU_NULL.
        if (cursor.moveToNext()) {
            val course = cursor.getString(0)
            if (("kemu1" == course)) {
                kemuStyle = KemuStyle.KEMU_1
            } else if (("kemu3" == course)) {
                kemuStyle = KemuStyle.KEMU_4
            } else if (("zigezheng" == course)) {
                kemuStyle = KemuStyle.KEMU_CERTIFICATE
            }
        }
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }
    return kemuStyle
}

fun getExamRule(solraTix: SolraTix): ExamRuleData {
    // Built before the query so it can be returned on no matching row or on any exception.
    val defaultRule = app.exam.rules.createDefaultRule(
        solraTix,
        KemuStyle.KEMU_CERTIFICATE_DISTRICT
    )
    var cursor: Cursor? = null
    try {
        val database = QuestionDatabase.getInstance().getDatabaseOrFallback()
        val cityCode = LocationManager.getInstance().getCityCode()
        val bindArgs = arrayOf<String?>(solraTix.getDBSolraTix(), cityCode)
        val query = (
                "select _id,car_type,course,areacode,total_score,pass_score,time,question_count," +
                        "judge_score,single_score," +
                        "multi_score from t_district_exam_rule " +
                        "where car_type=? and areacode=?")
        cursor = database.rawQuery(query, bindArgs)

        // Only the first rule row for this car type and city is read, and the course column is not
        // part of the filter.
        if (cursor != null && cursor.moveToNext()) {
            val examRuleData: ExamRuleData?
            val id = cursor.getLong(0)
            val dbSolraTix = cursor.getString(1)
            // The car type comes from the row itself, parsed back from its database string, not
            // from the argument.
            val solraTix_t = SolraTix.parseDbSolraTix(dbSolraTix)
            val course = cursor.getString(2)
            // Courses that match neither KEMU_1 nor KEMU_4 keep the certificate-district style.
            var kemuStyle = KemuStyle.KEMU_CERTIFICATE_DISTRICT
            if (course == KemuStyle.KEMU_1.getDbCourse()) {
                kemuStyle = KemuStyle.KEMU_1
            } else if ((course == KemuStyle.KEMU_4.getDbCourse())) {
                kemuStyle = KemuStyle.KEMU_4
            }

            // The area code comes from the row as an integer, while the filter bound it as the
            // location manager's string.
            val areaCode = cursor.getInt(3)
            val totalScore = cursor.getInt(4)
            val passScore = cursor.getInt(5)
            val time = cursor.getInt(6)
            val questionCount = cursor.getInt(7)
            val judgeScore = cursor.getInt(8)
            val singleScore = cursor.getInt(9)
            val multiScore = cursor.getInt(10)
            // Arguments follow the selected column order, from _id through multi_score.
            examRuleData = ExamRuleData(
                id,
                solraTix_t,
                kemuStyle,
                areaCode,
                totalScore,
                passScore,
                time,
                questionCount,
                judgeScore,
                singleScore,
                multiScore
            )
            return examRuleData
        }
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        QuestionDatabase.getInstance().closeIfUnused()
    }

    return defaultRule
}
