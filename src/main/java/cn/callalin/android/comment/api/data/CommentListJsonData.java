package cn.callalin.android.comment.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一条点评
 */
public class CommentListJsonData implements Serializable {

    private long dianpingId;
    private String placeToken;
    private String topic;
    private String content;
    private String nickname;
    private String avatar;
    private long createTime;
    private int zanCount;
    private boolean zanable = true;
    private int replyCount;
    private boolean jinghua;
    private List<CommentReplyJsonData> replyList;

    public long getDianpingId() {
        return dianpingId;
    }

    public void setDianpingId(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public void setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
    }

    public List<CommentReplyJsonData> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentReplyJsonData> replyList) {
        this.replyList = replyList;
    }
}
