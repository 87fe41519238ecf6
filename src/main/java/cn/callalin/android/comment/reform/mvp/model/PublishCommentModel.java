package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.reform.publish.PublishConfig;

/**
 * 一次发表成功的结果：发表时的设置与服务器返回的点评
 */
public class PublishCommentModel {

    private final PublishConfig publishConfig;
    private final CommentListJsonData data;

    public PublishCommentModel(PublishConfig publishConfig, CommentListJsonData data) {
        this.publishConfig = publishConfig;
        this.data = data;
    }

    public PublishConfig getPublishConfig() {
        return publishConfig;
    }

    public CommentListJsonData getData() {
        return data;
    }
}
