/*
 * Adapter that shows SchoolListItemModel items on map school item views, pairing each view with a
 * MapSchoolItemPresenter.
 */
package app.rankfirst

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.MapSchoolItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.view.MapSchoolItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class MapSchoolAdapter : BaseAdapter2<SchoolListItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return MapSchoolItemView.inflate(parent)
    }

    override fun createPresenter(
      itemView: View,
      viewType: Int
    ): BasePresenter<*, *> {
        // The cast succeeds only for views made by createView, which always inflates
        // MapSchoolItemView; any other view would throw.
        return MapSchoolItemPresenter(itemView as MapSchoolItemView)
    }
}
