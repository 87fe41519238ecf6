/*
 * Shows PraiseSchoolDetailModel items in a single-layout list. createView inflates a
 * PraiseSchoolDetailItemView, and createPresenter attaches a PraiseSchoolDetailPresenter to it.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolDetailModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.PraiseSchoolDetailPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolDetailItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class PraiseSchoolDetailAdapter : BaseAdapter2<PraiseSchoolDetailModel>() {
    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return PraiseSchoolDetailItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast holds only while createView keeps returning this view type.
        return PraiseSchoolDetailPresenter(view as PraiseSchoolDetailItemView)
    }
}
