/*
 * Comment-list model that carries only a title string, always passing the fixed type code
 * TYPE_COMMENT and null to its parent constructor.
 */
package com.zenranix.elrozo.android.base_drive.model;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

public class BaseDriveEmptyModel extends CommentBaseModel {
    public static final int TYPE_COMMENT = 1000011;

    private String title;

    public BaseDriveEmptyModel(String title) {
        super(TYPE_COMMENT, null);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
