/*
 * Click adapter that lists SearchAssociateModel suggestions with associate item views, each bound
 * by a SearchAssociatePresenter that holds the adapter's click listener.
 */
package app.rankfirst

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SearchAssociatePresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchAssociateItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SearchAssociateAdapter : BaseClickAdapter<SearchAssociateModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        // Only one layout exists, so viewType is ignored here and in createPresenter.
        return SearchAssociateItemView.inflate(parent)
    }

    /**
     * The cast holds because createView always builds SearchAssociateItemView. The adapter's
     * itemClickListener is handed to each presenter as it is created.
     */
    override fun createPresenter(baseView: MvpView, viewType: Int): BasePresenter<*, *> {
        val itemView = baseView as SearchAssociateItemView
        val searchAssociatePresenter = SearchAssociatePresenter(itemView)
        // getItemClickListener is read once, at creation, and the presenter keeps whatever object
        // it returned.
        searchAssociatePresenter.itemClickListener = getItemClickListener()
        return searchAssociatePresenter
    }
}
