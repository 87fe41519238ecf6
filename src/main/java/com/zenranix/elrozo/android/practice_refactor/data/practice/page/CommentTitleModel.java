package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

public class CommentTitleModel extends CommentBaseModel {
    private final String title;
    private final boolean jinghuaTitle;
    private final boolean boldLine;

    public CommentTitleModel(String title, boolean jinghuaTitle) {
        this(title, jinghuaTitle, false);
    }

    public CommentTitleModel(String title, boolean jinghuaTitle, boolean boldLine) {
        super(100001, null);
        this.title = title;
        this.jinghuaTitle = jinghuaTitle;
        this.boldLine = boldLine;
    }

    public String getTitle() {
        return title;
    }

    public boolean isJinghuaTitle() {
        return jinghuaTitle;
    }

    public boolean isBoldLine() {
        return boldLine;
    }
}
