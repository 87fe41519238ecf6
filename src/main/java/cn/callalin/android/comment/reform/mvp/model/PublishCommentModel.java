package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.publish.PublishConfig;

/**
 * 一次发表成功的结果：发表时的设置与服务器返回的点评，或回复点评时返回的回复
 */
public class PublishCommentModel {

    private final PublishConfig publishConfig;
    private final CommentListJsonData data;
    private CommentReplyJsonData reply;

    public PublishCommentModel(PublishConfig publishConfig, CommentListJsonData data) {
        this.publishConfig = publishConfig;
        this.data = data;
    }

    public PublishCommentModel(PublishConfig publishConfig, CommentReplyJsonData reply) {
        this(publishConfig, (CommentListJsonData) null);
        this.reply = reply;
    }

    public CommentReplyJsonData getReply() {
        return reply;
    }

    public PublishConfig getPublishConfig() {
        return publishConfig;
    }

    public CommentListJsonData getData() {
        return data;
    }
}
