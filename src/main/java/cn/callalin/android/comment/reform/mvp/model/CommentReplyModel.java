package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.CommentConfig;

/**
 * 详情页中的一条回复
 */
public class CommentReplyModel extends CommentBaseModel {

    public static final int TYPE = 1073741821;

    private final CommentReplyJsonData reply;

    public CommentReplyModel(CommentConfig commentConfig, CommentReplyJsonData reply) {
        super(TYPE, commentConfig);
        this.reply = reply;
    }

    public CommentReplyJsonData getReply() {
        return reply;
    }
}
