package cn.callalin.android.comment.reform.publish;

import cn.callalin.android.comment.sdk.data.CommentTopicData;

import java.io.Serializable;

/**
 * 发表点评的目标：地点与题目；给了点评 id 时是回复这条点评
 */
public class PublishConfig implements Serializable {

    private final String placeToken;
    private final String topic;
    private CommentTopicData commentTopicData;
    private long commentId = -1;
    private String hint;

    public PublishConfig(String placeToken, String topic) {
        this.placeToken = placeToken;
        this.topic = topic;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public CommentTopicData getCommentTopicData() {
        return commentTopicData;
    }

    public void setCommentTopicData(CommentTopicData commentTopicData) {
        this.commentTopicData = commentTopicData;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
