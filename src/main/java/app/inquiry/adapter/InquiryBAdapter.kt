/*
 * Shows InquiryBLabelModel items with a single row layout, and ignores viewType in both factory
 * methods.
 */
package app.inquiry.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel
import cn.callalin.android.mars.student.refactor.business.inquiry.presenter.InquiryBLabelPresenter
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryBItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class InquiryBAdapter : BaseClickAdapter<InquiryBLabelModel>() {

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // The cast holds because createView inflates only InquiryBItemView, whatever the viewType.
        return InquiryBLabelPresenter(baseView as InquiryBItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        // Every row uses this view, so the adapter has one view type.
        return InquiryBItemView.inflate(parent)
    }



}
