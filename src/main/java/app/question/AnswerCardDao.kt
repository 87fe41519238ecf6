/*
 * Records and reads answer-card rows in the question_answer_card table, where each row is keyed by
 * question id, tag, and the current solraTix and kemuStyle values from their managers. saveAnswer
 * first asks hasAnswerRecord whether a row for that key exists, then either bumps the row's
 * counters with an update or inserts a fresh row. loadAnswerCards turns every answered row for a
 * tag into an AnswerCardItemData. Every function closes PracticeDatabase in its finally block and
 * logs and swallows errors instead of throwing them.
 */
@file:JvmName("AnswerCardDao")

package app.question

import android.content.ContentValues
import android.database.Cursor

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils

import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData

import prefs.SolraTixManager
import prefs.KemuStyleManager

/**
 * 保存答题记录
 * @param questionId 题目ID
 * @param answerId 答案ID
 * @param isRight 是否正确
 */
fun saveAnswer(questionId: Int, tag: Int, answerId: Int, isRight: Boolean) {
    // Non-positive ids or tags are dropped silently, so no row is ever written for them.
    if (questionId <= 0 || tag <= 0) {
        return
    }
    val solraTix = SolraTixManager.getInstance().solraTix.solraTix
    val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
    try {
        // Counters accumulate per key: a first wrong answer inserts right_count 0, error_count 1
        // and is_last_error 1, and a later right answer updates the row to 1, 1 and 0.
        if (hasAnswerRecord(questionId, tag)) {
            // Both update branches overwrite answer_id with the latest choice, so only the most
            // recent answer is kept.
            if (isRight) {
                PracticeDatabase.getDatabase().execSQL("update question_answer_card set " +
                        "right_count=right_count+1,is_last_error=0,answer_id=? where question_id=? and tag=? and solratix=? and kemustyle=?",
                        arrayOf(answerId, questionId, tag, solraTix, kemuStyle))
            } else {
                PracticeDatabase.getDatabase().execSQL("update question_answer_card set" +
                        " error_count=error_count+1,is_last_error=1,answer_id=? where question_id=? and tag=? and solratix=? and kemustyle=?",
                        arrayOf(answerId, questionId, tag, solraTix, kemuStyle))
            }
        } else {
            // This is the first answer for this key, so the counter for the matching outcome
            // starts at one and the other starts at zero.
            val contentValues = ContentValues()
            contentValues.put("question_id", questionId)
            contentValues.put("answer_id", answerId)
            contentValues.put("right_count", if (isRight) 1 else 0)
            contentValues.put("error_count", if (isRight) 0 else 1)
            contentValues.put("is_last_error", if (isRight) 0 else 1)
            contentValues.put("tag", tag)
            contentValues.put("solratix", solraTix)
            contentValues.put("kemustyle", kemuStyle)
            PracticeDatabase.getDatabase().insert("question_answer_card", null, contentValues)
        }
    } catch (e: Exception) {
        // Failures are only logged, so the caller cannot tell whether the answer was stored.
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        PracticeDatabase.close()
    }
}

/**
 * 获取答题卡
 */
fun loadAnswerCards(tag: Int): List<AnswerCardItemData> {
    val cards = mutableListOf<AnswerCardItemData>()
    var cursor: Cursor? = null
    val solraTix = SolraTixManager.getInstance().solraTix.solraTix
    val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
    try {
        // The answer_id > -1 condition skips rows without a recorded answer.
        cursor = PracticeDatabase.getDatabase().rawQuery(
                "select right_count,error_count,is_last_error,answer_id,question_id from question_answer_card " +
                        "where answer_id >-1 and tag=? and solratix=? and kemustyle=?",
                arrayOf(tag.toString(), solraTix, kemuStyle))
        // Column indexes follow the order of the select list above.
        while (cursor!!.moveToNext()) {
            val answerCardItemData = AnswerCardItemData()
            answerCardItemData.rightCount = cursor.getInt(0)
            answerCardItemData.errorCount = cursor.getInt(1)
            answerCardItemData.setLastError(cursor.getInt(2) == 1)
            answerCardItemData.answerIndex = cursor.getInt(3)
            answerCardItemData.questionId = cursor.getInt(4)
            // Every loaded card is marked finished.
            answerCardItemData.setFinished(true)
            cards.add(answerCardItemData)
        }
    } catch (e: Exception) {
        // If reading fails midway, the cards collected so far are still returned, and that list
        // may be empty.
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        PracticeDatabase.close()
    }
    return cards
}

/**
 * 是否已经有这道题的答题记录
 */
private fun hasAnswerRecord(questionId: Int, tag: Int): Boolean {
    var cursor: Cursor? = null
    val solraTix = SolraTixManager.getInstance().solraTix.solraTix
    val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
    try {
        cursor = PracticeDatabase.getDatabase().rawQuery("select 1 from question_answer_card where question_id=? and tag=? and solratix=? and kemustyle=?",
                arrayOf(questionId.toString(), tag.toString(), solraTix, kemuStyle))
        // Returns true when at least one row matches; select 1 avoids reading any real columns.
        return cursor!!.moveToNext()
    } catch (e: Exception) {
        LogUtils.debugThrowable("默认替换", e)
    } finally {
        CloseUtils.close(cursor)
        PracticeDatabase.close()
    }
    // Reached only after an exception, so a failed lookup makes saveAnswer insert a new row
    // instead of updating the existing one.
    return false
}
