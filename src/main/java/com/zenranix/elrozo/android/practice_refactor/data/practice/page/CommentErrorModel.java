package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

public class CommentErrorModel extends CommentBaseModel {
    private final int imageRes;
    private final String content;

    public CommentErrorModel(int imageRes, String content) {
        super(100002, null);
        this.imageRes = imageRes;
        this.content = content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getContent() {
        return content;
    }
}
