/*
 * Presenter that ties CoursewareCommentView to the empty comment placeholder model; its bind does
 * no work, so nothing in the view is changed by it.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareCommentEmptyModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareCommentView

class CoursewareCommentPresenter(view: CoursewareCommentView) : BasePresenter<CoursewareCommentView, CoursewareCommentEmptyModel>(view) {

    override fun bind(model: CoursewareCommentEmptyModel) {
        // The empty placeholder has nothing to bind
    }

}
