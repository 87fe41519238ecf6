/*
 * Keeps, in preferences, the earliest time of day at which practice was recorded, and looks up
 * question tags in the question database. recordPracticeTime reads the stored timestamp through
 * getPracticeTime. It writes the current time only when nothing is stored or when the current hour
 * and minute fall earlier in the day. findQuestionTags turns the models' question ids into an SQL
 * IN list and reads question_id and tag_id pairs from t_tag, then releases the cursor and the
 * database.
 */
package app.ranking

import android.database.Cursor
import android.util.Pair
import app.question.QuestionDatabase
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import com.zenranix.elrozo.android.record_rank.model.QuestionStaticticsModel
import java.util.Calendar
import java.util.Date

object PracticeTimeStore {

    private const val SHARE_NAME = "__elrozo_mental_journey__"
    private const val PRACTICE_TIME_KEY = "__elrozo_practice_time__"

    @JvmStatic
    fun recordPracticeTime() {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {       //当前时间
            clear()
            time = Date(now)
        }
        val h = calendar[Calendar.HOUR_OF_DAY]
        val m = calendar[Calendar.MINUTE]

        // 3-4 点及 9-21 点之间不记录
        val zao = 3 <= h && 4 >= h
        val wan = 9 <= h && 21 >= h
        if (zao || wan) {
            return
        }
        val pracTime = getPracticeTime()
        if (pracTime <= 0) {
            PreferenceUtils2.putLong(SHARE_NAME, PRACTICE_TIME_KEY, now)
        } else {
            val pracCalendar = Calendar.getInstance().apply {
                clear()
                time = Date(pracTime)
            }
            val ph = pracCalendar[Calendar.HOUR_OF_DAY]
            val pm = pracCalendar[Calendar.MINUTE]
            // 当前时刻早于已记录的时刻时更新
            if (h * 60 + m < ph * 60 + pm) {
                PreferenceUtils2.putLong(SHARE_NAME, PRACTICE_TIME_KEY, now)
            }
        }
    }

    @JvmStatic
    fun getPracticeTime(): Long {
        return PreferenceUtils2.getLong(SHARE_NAME, PRACTICE_TIME_KEY, 0L)
    }


    fun findQuestionTags(models: List<QuestionStaticticsModel>?): List<Pair<Int, Int>> {
        val questionTags = mutableListOf<Pair<Int, Int>>()
        if (models == null) {
            return questionTags
        }

        var cursor: Cursor? = null
        try {
            // Ids 5 and 8 produce "(5,8)" once the trailing comma is replaced by the closing
            // parenthesis; an empty list yields no valid IN list, the query throws, and the caught
            // exception leaves the result empty.
            val builder = StringBuilder("(")
            for (model in models) {
                builder.append(model.questionId).append(",")
            }
            builder.deleteCharAt(builder.length - 1).append(")")
            cursor = QuestionDatabase.getInstance().currentDatabase!!
                .rawQuery("select question_id,tag_id from t_tag where question_id in " + builder.toString(), null)
            while (cursor!!.moveToNext()) {
                val questionId = cursor.getInt(0)
                val tagId = cursor.getInt(1)
                questionTags.add(Pair(questionId, tagId))
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("默认替换", e)
        } finally {
            // Runs after success or failure, so the cursor is closed and the shared database
            // instance can be released.
            CloseUtils.close(cursor)
            QuestionDatabase.getInstance().closeIfUnused()
        }
        return questionTags

    }
}
