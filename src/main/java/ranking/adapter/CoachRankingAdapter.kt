/*
 * Turns coach ranking list models into recycler rows, choosing the view and the presenter from
 * each model's type field.
 */
package ranking.adapter

import android.view.ViewGroup
import app.ranking.presenter.CoachRankingPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.student.ui.mvp.view.CommonEndView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

internal class CoachRankingAdapter : BaseRecyclerAdapter<BaseListModel>() {

  override fun getItemViewType(position: Int): Int {
    return data[position].type
  }

  override fun createView(parent: ViewGroup, viewType: Int): MvpView {
    return when (viewType) {
      // COACH_FOOTER is the end marker CoachRankingFragment appends after its items; every other type
      // is a coach item.
      BaseListModel.COACH_FOOTER -> CommonEndView.inflateFromParent(parent)
      else -> CoachRankingItemView.inflateFromParent(parent)
    }
  }

  override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> {
    return when (viewType) {
      // EmptyPresenter takes the view without a cast, but the item branch casts to
      // CoachRankingItemView. A view that came from the other createView branch would fail that
      // cast.
      BaseListModel.COACH_FOOTER -> EmptyPresenter(view)
      else -> CoachRankingPresenter(view as CoachRankingItemView, "")
    }
  }
}
