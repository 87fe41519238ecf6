package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CommentErrorModel implements BaseModel {
    private final int imageRes;
    private final String content;

    public CommentErrorModel(int imageRes, String content) {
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
