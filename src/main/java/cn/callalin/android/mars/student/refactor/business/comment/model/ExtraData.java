/*
 * Holds detail values for one comment: subject, two prices, three scores, an anonymity flag, a
 * reply with its time, tags and free text. Every accessor is plain except getAvgScore, which falls
 * back to a mean of the three scores when no average was stored. Most setters return this;
 * setMoreComments returns void and cannot sit inside a chain.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

public class ExtraData implements Serializable {

    private int subject;
    private int registerPrice;
    private int extraPrice;
    /**
     * score1 to score3 feed getAvgScore's fallback. They have no range check, so negative or
     * oversized values go straight into that mean.
     */
    private int score1;
    private int score2;
    private int score3;
    private boolean anonymity;
    private String reply;
    /**
     * replyTime is a boxed Long and is null until set, unlike the primitive fields, which default
     * to 0 or false.
     */
    private Long replyTime;
    /**
     * Zero means nothing stored: it is both the field default and the value that makes getAvgScore
     * compute the fallback.
     */
    private int avgScore;
    private int takeDriveLicenseLengthTime;

    private List<String> tags;

    private String moreComments;

    public String getMoreComments() {
        return moreComments;
    }

    public void setMoreComments(String moreComments) {
        this.moreComments = moreComments;
    }

    public int getSubject() {
        return subject;
    }

    public ExtraData setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public ExtraData setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
        return this;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public ExtraData setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
        return this;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public ExtraData setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
        return this;
    }

    public int getScore1() {
        return score1;
    }

    public ExtraData setScore1(int score1) {
        this.score1 = score1;
        return this;
    }

    public int getScore2() {
        return score2;
    }

    public ExtraData setScore2(int score2) {
        this.score2 = score2;
        return this;
    }

    public int getScore3() {
        return score3;
    }

    public ExtraData setScore3(int score3) {
        this.score3 = score3;
        return this;
    }

    public String getReply() {
        return reply;
    }

    public ExtraData setReply(String reply) {
        this.reply = reply;
        return this;
    }

    public Long getReplyTime() {
        return replyTime;
    }

    public ExtraData setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
        return this;
    }

    /**
     * Returns the stored average when it is non-zero. Otherwise computed from the three scores
     * with integer division, which truncates: scores 5, 4 and 4 give 13 / 3 = 4.
     */
    public int getAvgScore() {
        if (avgScore != 0) {
            return avgScore;
        }
        // Java integer division truncates toward zero: scores 0, 0 and 2 give 2 / 3 = 0, and with
        // all three scores unset the result is 0.
        return (score1 + score2 + score3) / 3;
    }

    /**
     * Stores the field only; getAvgScore returns it when non-zero.
     */
    public ExtraData setAvgScore(int avgScore) {
        // Passing 0 cannot force getAvgScore to return 0; with scores 3, 3 and 3 it still returns
        // 3.
        this.avgScore = avgScore;
        return this;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    public ExtraData setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public ExtraData setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }
}
