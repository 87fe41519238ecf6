package cn.callalin.android.comment.reform.publish;

import cn.callalin.android.comment.sdk.data.CommentTopicData;

import java.io.Serializable;

/**
 * 发表点评的目标：地点与题目
 */
public class PublishConfig implements Serializable {

    private final String placeToken;
    private final String topic;
    private CommentTopicData commentTopicData;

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
}
