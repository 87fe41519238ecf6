package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 点评列表中的一行；itemType 决定它的视图
 */
public class CommentBaseModel implements BaseModel {

    private final int itemType;
    private final CommentConfig commentConfig;

    public CommentBaseModel(int itemType, CommentConfig commentConfig) {
        this.itemType = itemType;
        this.commentConfig = commentConfig;
    }

    public int getItemType() {
        return itemType;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }
}
