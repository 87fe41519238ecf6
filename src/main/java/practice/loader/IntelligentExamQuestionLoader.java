package practice.loader;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice.data.Question;

import app.exam.rules.ExamRuleProvider;
import app.exam.rules.QuestionLoader;

import java.util.List;

/**
 * The intelligent exam's paper: the exam draw weighted by the user's answer record, cut to the
 * intelligent exam rule's question count.
 */
public class IntelligentExamQuestionLoader {

    public static List<Question> generateQuestions(SolraTix solraTix, KemuStyle kemuStyle) {
        int count = ExamRuleProvider.getRule(solraTix, kemuStyle, ExamType.INTELLIGENT_EXAM).getQuestionCount();
        List<Question> questions = QuestionLoader.getInstance().loadQuestionsWithRemark();
        if (questions == null || questions.size() <= count) {
            return questions;
        }
        return questions.subList(0, count);
    }
}
