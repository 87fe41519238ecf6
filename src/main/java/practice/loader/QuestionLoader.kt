/*
 * Builds a question list from the knowledge rules for a subject. Each rule runs one SQL query
 * whose rows become Question objects by id, and the per-rule lists are merged. Duplicates are
 * removed through a HashSet, so the result depends on Question's equality. Having no rules gives
 * null.
 */
package practice.loader

import android.database.Cursor
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.practice.data.Question
import app.question.QuestionDatabase
import knowledge.KnowledgeRule
import rules.KnowledgeRuleLoader
import java.util.ArrayList
import java.util.HashSet

class QuestionLoader {

    fun loadQuestions(kemu: KemuStyle, solraTix: Int): List<Question>? {
        val list = KnowledgeRuleLoader().loadRules(kemu, solraTix)
        if (CollectionUtils.isEmpty(list)) return null

        val resultList = ArrayList<Question>()
        for (rule in list!!) {
            val questionList = loadQuestionsByKnowledge(rule)
            // A rule whose query failed returns null and adds nothing.
            questionList?.let { resultList.addAll(it) }
        }
        // drop duplicate questions
        val temp = HashSet(resultList)
        // Refilling from the HashSet loses the query order, so the result order is unspecified.
        resultList.clear()
        resultList.addAll(temp)
        return resultList
    }

    private fun loadQuestionsByKnowledge(rule: KnowledgeRule): List<Question>? {
        var cursor: Cursor? = null
        val result = ArrayList<Question>()
        try {
            val db = QuestionDatabase.getInstance().getDatabase()
            val sb = StringBuilder()
            // Selects questions linked to the rule's knowledge id whose chapter is listed for
            // car_type 'car' and areacode 0, ordered by id. LIMIT offset,count pages the rows: for
            // example, limitStart 10 and limitCount 5 gives rows 11 to 15.
            sb.append("select question_id,chapter_id from t_question t1")
                    .append(" where t1.question_id in")
                    .append(" (select question_id from t_question_knowledge where knowledge_id = ")
                    .append(rule.knowledgeId)
                    .append(") ")
                    .append("and t1.chapter_id in ")
                    .append("(select chapter_id from t_exam_regular where car_type = '")
                    .append("car' and areacode=0) ")
                    .append("order by question_id limit ").append(rule.limitStart)
                    .append(",").append(rule.limitCount)
            val sql = sb.toString()
            // If there is no database, the cursor stays null and an empty list is returned.
            cursor = db?.rawQuery(sql, null)
            while (cursor != null && cursor.moveToNext()) {
                val qid = cursor.getInt(cursor.getColumnIndex("question_id"))
                result.add(Question(qid))
            }
            return result
        } catch (e: Exception) {
            LogUtils.error("zhangsan", e)
            // Any exception gives null, which loadQuestions skips.
            return null
        } finally {
            // The cursor is closed and the database is asked to close if unused on both success
            // and failure.
            CloseUtils.close(cursor)
            QuestionDatabase.getInstance().closeIfUnused()
        }
    }
}
