package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CommentDividerModel implements BaseModel {
    private final boolean boldLine;

    public CommentDividerModel(boolean boldLine) {
        this.boldLine = boldLine;
    }

    public boolean isBoldLine() {
        return boldLine;
    }
}
