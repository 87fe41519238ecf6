/*
 * Loads small-car questions from one of two QuestionDao chapter types and reports whether the
 * current car type is small car; for any other car type getXiaoCheQuestions returns null.
 */
package practice;

import app.question.QuestionDao;
import prefs.SolraTixManager;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.practice.data.Question;

import java.util.List;

public class Kemu4QuestionLoader {
    private static final int KEMU_4_TYPE = 272;
    private static final int KEMU_4_ALT_TYPE = 273;

    private Kemu4QuestionLoader() {
    }

    public static List<Question> getXiaoCheQuestions(KemuStyle kemuStyle) {
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().getSolraTix()) {
            return null;
        }
        // KEMU_4 reads type 273; every other subject reads type 272.
        int type = kemuStyle == KemuStyle.KEMU_4 ? KEMU_4_ALT_TYPE : KEMU_4_TYPE;
        return QuestionDao.getQuestionsInChapter(type);
    }

    public static boolean isXiaoChe() {
        return SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix();
    }
}
