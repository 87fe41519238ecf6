/*
 * Plain mutable record pairing a question id with its QuestionType and QuestionStatus; unlike
 * ExamStatisticsData, it does not implement Serializable.
 */
package com.zenranix.elrozo.android.practice.statistics.server.data;

/*题目的记录*/

public class QuestionRecord {

    // 题目id
    int questionId;
    // 题目类型
    QuestionType questionType;
    // 题目状态
    QuestionStatus questionStatus;

    /**
     * Leaves questionId at 0 and both enum references null until their setters run.
     */
    public QuestionRecord() {
    }

    /**
     * Stores the three arguments as given, with no null checks.
     */
    public QuestionRecord(int questionId, QuestionType questionType, QuestionStatus questionStatus) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.questionStatus = questionStatus;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }

    public QuestionStatus getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(QuestionStatus questionStatus) {
        this.questionStatus = questionStatus;
    }
}
