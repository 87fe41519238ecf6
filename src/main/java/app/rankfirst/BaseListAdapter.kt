/*
 * Adapter that renders BaseListModel items with school list item views, each driven by a
 * SchoolListPresenter that receives the adapter's logString.
 */
package app.rankfirst

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class BaseListAdapter(val logString: String?) : BaseAdapter2<BaseListModel>() {


    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolListItemView.inflateFromParent(parent)
    }

    override fun createPresenter(
      itemView: View,
      viewType: Int
    ): BasePresenter<*, *> {
        // The cast succeeds only when itemView is the SchoolListItemView built by createView;
        // logString is passed through unchanged and may be null.
        return SchoolListPresenter(itemView as SchoolListItemView, logString)
    }
}
