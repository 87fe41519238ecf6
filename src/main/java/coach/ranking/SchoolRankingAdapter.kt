/*
 * Adapts a list of SchoolListItemModel rows to MVP views and presenters for a recycler. Each row's
 * type field becomes its view type, and createView and createPresenter split on that type in the
 * same way. The two when expressions must stay in step, because createPresenter casts the view it
 * receives to the class that createView builds for that type.
 */
package coach.ranking

import android.view.ViewGroup
import app.ranking.presenter.SchoolFooterPresenter
import app.ranking.presenter.SchoolListItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolDetailRankingFooterView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

internal class SchoolRankingAdapter : BaseRecyclerAdapter<SchoolListItemModel>() {

  override fun getItemViewType(position: Int): Int {
    val model = data[position]
    return model.type
  }

  override fun createView(parent: ViewGroup, viewType: Int): MvpView {
    return when (viewType) {
      // The footer has its own view; every other type is a school item.
      SchoolListItemModel.TYPE_FOOTER -> SchoolDetailRankingFooterView.inflateFromParent(parent)
      else -> SchoolRankingItemView.createFromParent(parent)
    }
  }

  override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> {
    return when (viewType) {
      // The cast throws ClassCastException if the view did not come from the footer branch of
      // createView; the else branch depends on the item view in the same way.
      SchoolListItemModel.TYPE_FOOTER -> SchoolFooterPresenter(view as SchoolDetailRankingFooterView)
      else -> SchoolListItemPresenter(view as SchoolRankingItemView)
    }
  }
}
