package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.reform.CommentConfig;

/**
 * 列表中的一条点评
 */
public class CommentItemModel extends CommentBaseModel {

    public static final int TYPE = 1073741822;

    /**
     * The row under a comment that lists its replies.
     */
    public static final int TYPE_REPLY_LIST = 1073741820;

    private final CommentListJsonData data;

    public CommentItemModel(CommentConfig commentConfig, CommentListJsonData data) {
        this(TYPE, commentConfig, data);
    }

    public CommentItemModel(int itemType, CommentConfig commentConfig, CommentListJsonData data) {
        super(itemType, commentConfig);
        this.data = data;
    }

    public CommentListJsonData getData() {
        return data;
    }
}
