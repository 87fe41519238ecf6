/*
 * Click adapter that shows ListLabelModel items on recommend-school item views, giving each
 * presenter the adapter's item click listener so a tap reports the tapped label.
 */
package app.rankfirst

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendSchoolItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ListLabelAdapter : BaseClickAdapter<ListLabelModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return RecommendSchoolItemView.inflateFromParent(parent)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): BasePresenter<*, *> {
        // This cast holds because createView only ever creates RecommendSchoolItemView.
        val itemView = baseView as RecommendSchoolItemView
        val recommendSchoolPresenter = RecommendSchoolPresenter(itemView)
        // getItemClickListener is read once per presenter, here at creation, and the presenter
        // keeps whatever object it returned.
        recommendSchoolPresenter.setListener(getItemClickListener())
        return recommendSchoolPresenter
    }
}
