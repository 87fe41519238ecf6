/*
 * Click adapter that lists recent search items with search content views, each bound by a
 * RecentSearchItemPresenter that holds the adapter's click listener.
 */
package app.rankfirst

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.RecentSearchItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class RecentSearchAdapter : BaseClickAdapter<RecentSearchListModel.RecentSearchItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        // Every position gets this same layout, so viewType is ignored here and in
        // createPresenter.
        return SearchContentItemView.inflate(parent)
    }

    /**
     * The cast holds because createView always builds SearchContentItemView. The adapter's
     * itemClickListener is handed to each presenter as it is created.
     */
    override fun createPresenter(baseView: MvpView, viewType: Int): BasePresenter<*, *> {
        val itemView = baseView as SearchContentItemView
        val recentSearchItemPresenter = RecentSearchItemPresenter(itemView)
        // getItemClickListener is read once, at creation, and the presenter keeps whatever object
        // it returned.
        recentSearchItemPresenter.itemClickListener = getItemClickListener()
        return recentSearchItemPresenter
    }
}
