/*
 * Fills one Question from two databases. It reads the question row by id from the question-bank
 * handle for the current SolraTix. It then reads the favourite and error flags from the practice
 * database's question_remark table, filtered by kemu style and SolraTix. Both results go to
 * Question.fillFromCursor. The finally block closes both cursors and the practice database, and
 * calls closeIfUnused to release the reference that getCurrentDatabase took.
 */
package app.question;

import android.database.Cursor;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.elrozo.android.practice.data.Question;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class QuestionDataFiller {
    public static void fillQuestionData(Question questionContent) {
        long startTime = System.currentTimeMillis();
        QuestionDatabase db = QuestionDatabase.getInstance();
        Cursor questionCursor = null;
        Cursor remarkCursor = null;
        try {
            // getCurrentDatabase can return null, and rawQuery then throws. The catch below only
            // logs that exception, so the question stays unfilled.
            questionCursor = db.getCurrentDatabase().rawQuery("select * from t_question where question_id=" + questionContent.getQuestionId(), null);
            if (!questionCursor.moveToNext()) {
                // When no row matches the id, the question is filled from a null cursor with both
                // flags false, and no remark query runs.
                Question.fillFromCursor(questionContent, null, false, false);
                return;
            }
            remarkCursor = PracticeDatabase.getDatabase().rawQuery(
                    "select is_favor,is_error from question_remark where question_id=? and kemustyle=? and solratix=?",
                    new String[]{"" + questionContent.getQuestionId(),
                            KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle(),
                            SolraTixManager.getInstance().getSolraTix().getSolraTix()});
            boolean isFavorite = false;
            boolean isError = false;
            // When no remark row exists, both flags stay false. Only the value 1 counts as true,
            // so 2 reads as false.
            if (remarkCursor.moveToNext()) {
                isFavorite = remarkCursor.getInt(0) == 1;
                isError = remarkCursor.getInt(1) == 1;
            }
            Question.fillFromCursor(questionContent, questionCursor, isFavorite, isError);
            return;
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.closeCursor(questionCursor);
            CloseUtils.closeCursor(remarkCursor);
            PracticeDatabase.close();
            // This balances the reference count that getCurrentDatabase raised. The handle closes
            // only when the count reaches zero and keepOpen is false.
            db.closeIfUnused();
            LogUtils.debug("devuser", "fillAllData: " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Closes the shared question handle whatever the reference count is.
     */
    public static void destroy() {
        QuestionDatabase.getInstance().destroy();
    }
}
