/*
 * Binds a courseware project row of the error list by casting the generic model and showing its
 * project name as the row title; no other field and no click handling is set here.
 */
package app.error.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareProjectModel
import com.zenranix.elrozo.android.my_error.view.ErrorListItemCoursewareProjectView

class ErrorCoursewarePresenter(view: ErrorListItemCoursewareProjectView) : MvpPresenter<ErrorListItemCoursewareProjectView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        bindCoursewareModel(model as ErrorListCourseWareProjectModel)
    }

    fun bindCoursewareModel(model: ErrorListCourseWareProjectModel) {
        view.errorCoursewareTitle.text = model.projectName
    }
}
