/*
 * Adapter that shows SchoolListItemModel items with school list item views, each driven by a
 * SchoolListItemPresenter given the adapter's non-null logString.
 */
package app.rankfirst

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SchoolListAdapter(
  private val logString: String
) : BaseAdapter2<SchoolListItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolListItemView.inflateFromParent(parent)
    }

    override fun createPresenter(
      itemView: View,
      viewType: Int
    ): BasePresenter<*, *> {
        // The cast succeeds only for the SchoolListItemView that createView inflates; logString
        // goes to every presenter unchanged.
        return SchoolListItemPresenter(itemView as SchoolListItemView, logString)
    }
}
