/*
 * Shows CoachItemModel rows in a single cell form: a SearchCoachItemView from inflate, presented
 * by SearchCoachPresenter. viewType is ignored by both factories.
 */
package app.course.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.course.presenter.SearchCoachPresenter
import cn.callalin.android.mars.student.refactor.business.course.view.SearchCoachItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class SearchCoachAdapter : BaseAdapter2<CoachItemModel>() {

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on createView returning a SearchCoachItemView for every type.
        return SearchCoachPresenter(view as SearchCoachItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SearchCoachItemView.inflate(parent)
    }
}
