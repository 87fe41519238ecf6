/*
 * Reads small-car questions for a subject from QuestionDao and counts answered cards through
 * PracticeDatabase, using the car type held by SolraTixManager. The question and count methods
 * return null or 0 for any other car type.
 */
package practice;

import app.question.PracticeDatabase;
import app.question.QuestionDao;
import prefs.SolraTixManager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.practice.data.Question;

import java.util.List;

public class ExamQuestionHelper {

    private static final int KEMU_2_TYPE = 2000; //科目二的类型
    private static final int KEMU_3_TYPE = 2001; //科目三的类型

    private ExamQuestionHelper() {
    }

    /**
     * 获取数据库中小车对应科目的试题
     *
     * @param kemuStyle 科目
     * @return 试题列表，如果是其它车 则返回null
     */
    public static List<Question> getXiaoCheQuestions(KemuStyle kemuStyle) {
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            // Only KEMU_2 selects chapter type 2000; every other subject, not just KEMU_3, selects
            // 2001.
            return QuestionDao.getQuestionsInChapter(kemuStyle == KemuStyle.KEMU_2 ? KEMU_2_TYPE : KEMU_3_TYPE);
        }
        return null;
    }

    /**
     * 获取某个数据类型中小车的试题数
     *
     * @param kemuStyle 科目
     * @return 试题数，如果是其它车 则为返回0
     */
    public static int getXiaoCheQuestionCount(KemuStyle kemuStyle) {
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            List<Question> questions = QuestionDao.getQuestionsInChapter(kemuStyle == KemuStyle.KEMU_2 ? KEMU_2_TYPE : KEMU_3_TYPE);
            // A list that CollectionUtils reports empty also counts as 0.
            return CollectionUtils.isEmpty(questions) ? 0 : questions.size();
        }
        return 0;
    }

    public static int getExamTimeLimit(KemuStyle kemuStyle) {
        int _TYPE = 150000;
        SolraTixManager solraTixManager = SolraTixManager.getInstance();
        // The result is the count from PracticeDatabase.countAnsweredCards for the current car
        // type and subject, with the fixed value 150000 as the third argument.
        return PracticeDatabase.countAnsweredCards(solraTixManager.getSolraTix(), kemuStyle, _TYPE);
    }
}
