/*
 * Holds one queued comment: who sends it, what it targets, its text, tags, scores, prices,
 * attached images and send status. CommentSendService reads it from PraiseManager by entity id,
 * replaces its images with uploaded URLs and passes it to the comment manager. Every field is a
 * plain property with a getter and a setter. Only setTakeDriveLicenseLengthTime and setTags return
 * this, so only they can be chained.
 */
package cn.callalin.android.mars.student.manager.to;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.mars.core.api.RequestParamParcelable;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;

import java.util.Date;

public class CommentSendPost extends IdEntity implements RequestParamParcelable {
    private String userId;
    private String authToken;
    private String placeToken;
    private long topic;
    private long parentTopic;
    private String content;
    private String moreComments;// 更多评价
    private String tags;
    private boolean studentDianping;
    private boolean anonymity; // 是否匿名
    /**
     * Three separate scores; avgScore is set on its own and is not computed from them in this
     * class.
     */
    private int score1;
    private int score2;
    private int score3;
    private int subject;
    private int registerPrice;
    private int extraPrice;
    /**
     * A JSON array string. CommentSendService first treats it as local file paths and, after
     * uploading, overwrites it with the returned URLs; when it is null or empty, the service sends
     * the post without uploading.
     */
    private String images;
    private float avgScore;
    private String parentPlaceToken;
    /**
     * Defaults to the moment this object is constructed unless setCreateTime replaces it.
     */
    private Date createTime = new Date();
    /**
     * Stored as an int ordinal of CommentSendStatus, starting at SENDING, so its meaning depends
     * on the declaration order of that enum; compare it with CommentSendStatus.X.ordinal() rather
     * than a literal.
     */
    private int sendStatus = CommentSendStatus.SENDING.ordinal();
    /**
     * Has no default, so it stays null until a status text is set.
     */
    private String sendStatusMessage;
    private int takeDriveLicenseLengthTime;// 考驾照时长

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    /**
     * Returns this for chaining, unlike most setters here.
     */
    public CommentSendPost setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Chainable, like setTakeDriveLicenseLengthTime.
     */
    public CommentSendPost setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getMoreComments() {
        return moreComments;
    }

    public void setMoreComments(String moreComments) {
        this.moreComments = moreComments;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getScore3() {
        return score3;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public void setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Accepts any int; nothing here checks that it is a valid CommentSendStatus ordinal.
     */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendStatusMessage() {
        return sendStatusMessage;
    }

    public void setSendStatusMessage(String sendStatusMessage) {
        this.sendStatusMessage = sendStatusMessage;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public long getParentTopic() {
        return parentTopic;
    }

    public void setParentTopic(long parentTopic) {
        this.parentTopic = parentTopic;
    }
}
