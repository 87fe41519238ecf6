package com.zenranix.elrozo.android.exam.data;

public class ExamFinishInfo {
    private int rightCount;
    private int score;
    private String usedSecond;
    private int questionCount;
    private int errorCount;

    public int getRightCount() {
        return rightCount;
    }

    public ExamFinishInfo setRightCount(int rightCount) {
        this.rightCount = rightCount;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ExamFinishInfo setScore(int score) {
        this.score = score;
        return this;
    }

    public String getUsedSecond() {
        return usedSecond;
    }

    public ExamFinishInfo setUsedSecond(String usedSecond) {
        this.usedSecond = usedSecond;
        return this;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public ExamFinishInfo setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ExamFinishInfo setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }
}
