/*
 * Fills the chapter title view from its model by setting the chapter name text and loading the
 * icon image. The view's total field is left unchanged here.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryTitleModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryTitleView

class CoursewareEntryTitlePresenter(view: CoursewareEntryTitleView)
    :BasePresenter<CoursewareEntryTitleView,CoursewareEntryTitleModel>(view) {
    override fun bind(model: CoursewareEntryTitleModel) {
        bindTitle(model)
    }

    fun bindTitle(model: CoursewareEntryTitleModel){
        view.getCoursewareItemTitle().text  = model.chapterName
        view.getCoursewareItemIcon().displayImage(model.icon,-1)
    }
}
