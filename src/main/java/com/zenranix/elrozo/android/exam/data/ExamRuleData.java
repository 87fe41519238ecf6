/*
 * Holds one exam rule: the key (solraTix, kemuStyle and areaCode) and the scoring data. The
 * scoring data is the score for each question kind, the pass and sum scores, the question count
 * and the exam time, plus an optional database id. Three constructors build a key-only rule, a
 * full rule without an id, or a full rule with an id. Because equals and hashCode look only at the
 * key, a hash-based set holds at most one rule per key, and a rule can be looked up with any other
 * rule of the same key.
 */
package com.zenranix.elrozo.android.exam.data;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import java.io.Serializable;

public class ExamRuleData implements Serializable {

    /**
     * Stays 0 unless the id constructor or setId supplies a value.
     */
    private long id;//DatabaseID

    private SolraTix solraTix;
    private KemuStyle kemuStyle;
    private int areaCode;
    private int perSingeScore;
    private int perMultiScore;
    private int perJudgeScore;
    private int passScore;
    private int sumScore;
    private int questionCount;
    private int examTime;

    /**
     * Leaves every score, the count, the time and the id at 0. Because equality ignores those
     * fields, this is enough to act as a lookup key.
     */
    public ExamRuleData(SolraTix solraTix, KemuStyle kemuStyle, int areaCode) {
        this.solraTix = solraTix;
        this.kemuStyle = kemuStyle;
        this.areaCode = areaCode;
    }

    /**
     * The parameter order (sumScore, passScore, examTime, questionCount, perJudge, perSinge,
     * perMulti) differs from the order of the assignments below. Callers must follow the
     * parameters: in new ExamRuleData(s, k, 0, 100, 90, 45, 100, 1, 1, 2), 90 becomes passScore,
     * 45 becomes examTime, and 2 becomes perMultiScore.
     */
    public ExamRuleData(SolraTix solraTix, KemuStyle kemuStyle, int areaCode, int sumScore, int passScore, int examTime,
                               int questionCount, int perJudgeScore, int perSingeScore, int perMultiScore) {
        this.solraTix = solraTix;
        this.kemuStyle = kemuStyle;
        this.areaCode = areaCode;
        this.perSingeScore = perSingeScore;
        this.perMultiScore = perMultiScore;
        this.perJudgeScore = perJudgeScore;
        this.passScore = passScore;
        this.sumScore = sumScore;
        this.questionCount = questionCount;
        this.examTime = examTime;
    }

    /**
     * Same parameter order as the constructor above with the id in front, for rules that come with
     * an id.
     */
    public ExamRuleData(
            long id
            , SolraTix solraTix, KemuStyle kemuStyle, int areaCode, int sumScore, int passScore, int examTime,
            int questionCount, int perJudgeScore, int perSingeScore, int perMultiScore) {
        this.id = id;
        this.solraTix = solraTix;
        this.kemuStyle = kemuStyle;
        this.areaCode = areaCode;
        this.perSingeScore = perSingeScore;
        this.perMultiScore = perMultiScore;
        this.perJudgeScore = perJudgeScore;
        this.passScore = passScore;
        this.sumScore = sumScore;
        this.questionCount = questionCount;
        this.examTime = examTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getPerSingeScore() {
        return perSingeScore;
    }

    public void setPerSingeScore(int perSingeScore) {
        this.perSingeScore = perSingeScore;
    }

    public int getPerMultiScore() {
        return perMultiScore;
    }

    public void setPerMultiScore(int perMultiScore) {
        this.perMultiScore = perMultiScore;
    }

    public int getPerJudgeScore() {
        return perJudgeScore;
    }

    public void setPerJudgeScore(int perJudgeScore) {
        this.perJudgeScore = perJudgeScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    /**
     * Equality uses only solraTix, kemuStyle and areaCode. The id, scores, counts and time are
     * ignored, so two rules for the same key with different scores compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // null returns false before the identity check is reached.
        if (o != null) {
            if (this == o) {
                return true;
            } else {
                if (o instanceof ExamRuleData) {
                    ExamRuleData another = (ExamRuleData) o;
                    // The two style fields are compared with != (reference comparison), and
                    // areaCode is compared by value.
                    return !(another.solraTix != solraTix ||
                            another.kemuStyle != kemuStyle ||
                            another.areaCode != areaCode);
                } else
                    return false;
            }
        } else
            return false;
    }

    /**
     * Uses the same fields as equals, with the styles hashed by instance to match the instance
     * comparison there.
     */
    @Override
    public int hashCode() {
        // identityHashCode(null) is 0, so null styles add nothing. For hashes h1 and h2 and area
        // a, the result is (31*h1 + h2)*31 + a, and any int overflow simply wraps.
        int result = System.identityHashCode(solraTix);
        result = 31 * result + System.identityHashCode(kemuStyle);
        result = 31 * result + areaCode;
        return result;
    }
}
