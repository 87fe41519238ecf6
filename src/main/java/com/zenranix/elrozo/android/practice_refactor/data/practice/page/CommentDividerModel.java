package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

public class CommentDividerModel extends CommentBaseModel {
    private final boolean boldLine;

    public CommentDividerModel(boolean boldLine) {
        super(100003, null);
        this.boldLine = boldLine;
    }

    public boolean isBoldLine() {
        return boldLine;
    }
}
