/*
 * Shows PraiseSchoolModel.ItemListModel entries in a single-layout list. Each row is a
 * PraiseSchoolMoreItemView, bound by a PraiseSchoolMoreItemPresenter.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.PraiseSchoolMoreItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolMoreItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class PraiseSchoolMoreAdapter : BaseAdapter2<PraiseSchoolModel.ItemListModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return PraiseSchoolMoreItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast depends on createView returning PraiseSchoolMoreItemView for every viewType.
        return PraiseSchoolMoreItemPresenter(view as PraiseSchoolMoreItemView)
    }
}
