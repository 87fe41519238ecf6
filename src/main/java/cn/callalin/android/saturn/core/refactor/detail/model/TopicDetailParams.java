package cn.callalin.android.saturn.core.refactor.detail.model;

import android.os.Bundle;

/**
 * 帖子详情页的参数
 */
public class TopicDetailParams {

    private final long topicId;
    private final int topicType;
    private long commentId = -1;
    private String channelEntranceName;
    private long channelEntranceId;

    public TopicDetailParams(long topicId, int topicType) {
        this.topicId = topicId;
        this.topicType = topicType;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setChannelEntranceName(String channelEntranceName) {
        this.channelEntranceName = channelEntranceName;
    }

    public void setChannelEntranceId(long channelEntranceId) {
        this.channelEntranceId = channelEntranceId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        bundle.putInt("topicType", topicType);
        bundle.putLong("commentId", commentId);
        bundle.putString("channelEntranceName", channelEntranceName);
        bundle.putLong("channelEntranceId", channelEntranceId);
        return bundle;
    }
}
