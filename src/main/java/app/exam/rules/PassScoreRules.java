/*
 * Answers pass-mark and exam-time queries by reading the ExamRuleData returned by
 * ExamRuleProvider, defaulting to the licence type and subject held by SolraTixManager and
 * KemuStyleManager.
 */
package app.exam.rules;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamType;

import org.jetbrains.annotations.Nullable;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

/**
 * The passing score may vary with the ExamType.
 * Therefore, we have to query the passing rules for assessing whether user has passed this 'Exam'.
 */
public class PassScoreRules {

    private PassScoreRules() {
    }

    /**
     * A score equal to the pass mark counts as a pass.
     */
    public static boolean isPassed(int score, @Nullable ExamType examType) {
        return score >= getPassScoreForType(examType);
    }

    public static int getPassScoreForType(@Nullable ExamType examType) {
        return getPassScoreFor(SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), examType);
    }

    /**
     * Same result as getPassScoreForType(null).
     */
    public static int getPassScore() {
        return getPassScoreFor(SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), null);
    }

    public static int getPassScoreFor(SolraTix solraTix, KemuStyle kemuStyle, @Nullable ExamType examType) {
        return ExamRuleProvider.getRule(solraTix, kemuStyle, examType).getPassScore();
    }

    /**
     * Exam time comes from the same rule lookup as getPassScore, with no exam type.
     */
    public static int getExamTime2() {
        return ExamRuleProvider.getRule(SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), null).getExamTime();
    }
}
