/*
 * Holds only a title string for a comment-list entry tagged with the fixed type code TYPE_COMMENT
 * and passes null to the base as its second argument.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

public class CoursewareCommentEmptyModel extends CommentBaseModel {

    public static final int TYPE_COMMENT = 1000011;

    private String title;

    public CoursewareCommentEmptyModel(String title) {
        super(TYPE_COMMENT, null);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
