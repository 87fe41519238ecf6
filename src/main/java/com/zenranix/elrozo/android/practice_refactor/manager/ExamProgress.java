/*
 * Keeps a running tally for one practice session: answered, right and wrong counts. When the mode
 * is 7 (the mode PracticeLauncher.startExamInternal sets), it also sums the points won and lost
 * per question type. Each onAnswered call updates the counters and, if scoring is on, looks up the
 * current exam rule to add that question's score. reset clears the tallies and scores but keeps
 * judgedCount, and clear also zeroes judgedCount.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.exam.data.ExamRuleData;
import com.zenranix.elrozo.android.exam.data.ExamType;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.exam.rules.ExamRuleProvider;

/**
 * 考试进度
 * 错误数、正确数、已答数等
 */
public class ExamProgress {
    /**
     * 是否计分
     */
    private boolean scoringEnabled;
    /**
     * 驾照类型
     */
    private SolraTix solraTix;
    private int questionCount;
    private long startTime;
    private int rightCount;
    private int errorCount;
    private int judgedCount;
    // 试卷分数
    private int examScore;
    // 错题分数总和
    private int wrongScore;

    private ExamType examType;

    /**
     * The license type and start time are captured here and never re-read. The subject style, by
     * contrast, is read again on every scored answer.
     */
    public ExamProgress(int practiceMode, int questionCount, ExamType examType) {
        this.solraTix = SolraTixManager.getInstance().getSolraTix();
        this.scoringEnabled = practiceMode == 7;
        this.questionCount = questionCount;
        this.startTime = System.currentTimeMillis();
        this.examType = examType;
    }

    /**
     * 回答完一道题后触发
     *
     * @param isRight  对错
     * @param judgeNoChoice  0表示判断题，1表示单选题，其他为多选题
     */
    public void onAnswered(boolean isRight, int judgeNoChoice) {
        // judgedCount goes up on every answer and is zeroed only by clear.
        judgedCount++;
        if (isRight) {
            rightCount++;
        } else {
            errorCount++;
        }

        if (scoringEnabled) {
            addScore(isRight, judgeNoChoice);
        }
    }

    /**
     * Fetches the rule on every call and picks the per-question score by type: 0 is judge, 1 is
     * single choice, and any other value is multiple choice. Example: a wrong answer with type 2
     * adds getPerMultiScore to wrongScore and leaves examScore unchanged.
     */
    private void addScore(boolean isRight, int judgeNoChoice) {
        ExamRuleData rule = ExamRuleProvider.getRule(solraTix,
                KemuStyleManager.getInstance().getSafeKemuStyle(), examType);
        int itemScore;
        if (judgeNoChoice == 0) { // 判断
            itemScore = rule.getPerJudgeScore();
        } else if (1 == judgeNoChoice) { // 单选
            itemScore = rule.getPerSingeScore();
        } else { // 多选
            itemScore = rule.getPerMultiScore();
        }
        if (isRight) {
            examScore += itemScore;
        } else {
            wrongScore += itemScore;
        }
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getExamScore() {
        return examScore;
    }

    /**
     * Built from the two tallies rather than from judgedCount. After reset it drops to 0, while
     * getJudgedCount keeps its value.
     */
    public int getDoneCount() {
        return rightCount + errorCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public ExamType getExamType() {
        return examType;
    }

    public int getWrongScore() {
        return wrongScore;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getJudgedCount() {
        return judgedCount;
    }

    public void reset() {
        errorCount = 0;
        rightCount = 0;
        examScore = 0;
        wrongScore = 0;
    }

    public void clear() {
        reset();

        judgedCount = 0;
    }
}
