package cn.callalin.android.comment.reform.detail;

import cn.callalin.android.comment.reform.CommentConfig;

/**
 * 点评详情页的设置：所在列表的设置与点评 id
 */
public class CommentDetailConfig {

    private final CommentConfig commentConfig;
    private final long commentId;

    public CommentDetailConfig(CommentConfig commentConfig, long commentId) {
        this.commentConfig = commentConfig;
        this.commentId = commentId;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public long getCommentId() {
        return commentId;
    }
}
