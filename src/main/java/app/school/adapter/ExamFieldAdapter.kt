/*
 * Binds a list of ExamFieldModel items to rows: createView inflates one ExamFieldItemView per row,
 * and createPresenter wraps that view in an ExamFieldPresenter.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.ExamFieldPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.ExamFieldItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import adapter.BaseAdapter2

class ExamFieldAdapter : BaseAdapter2<ExamFieldModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return ExamFieldItemView.newInstance(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on the view having come from createView, and the second presenter
        // argument is always null here.
        return ExamFieldPresenter(view as ExamFieldItemView, null)
    }
}
