package cn.callalin.android.mars.student.api.po;

/**
 * 发出一条点评后服务器返回的点评
 */
public class CommentItemSendData {
    private long dianpingId;
    private String content;
    private Long createTime;
    private String placeToken;
    private int status;
    private String topic;
    private int zanCount;
    private String userId;
    private String nickname;
    private String avatar;
    private String gender;
    private int score1;
    private int score2;
    private int score3;

    public long getDianpingId() {
        return dianpingId;
    }

    public void setDianpingId(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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
}
