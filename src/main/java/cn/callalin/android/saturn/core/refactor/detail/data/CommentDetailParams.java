package cn.callalin.android.saturn.core.refactor.detail.data;

import android.os.Bundle;

/**
 * 评论详情页的参数
 */
public class CommentDetailParams {

    private final long topicId;
    private final long commentId;
    private final int from;
    private long tagId;

    public CommentDetailParams(long topicId, long commentId, int from) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.from = from;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        bundle.putLong("commentId", commentId);
        bundle.putInt("from", from);
        bundle.putLong("tagId", tagId);
        return bundle;
    }
}
