/*
 * Shows NoticeModel rows as SchoolNoticeItemView items and hands the adapter's schoolName and
 * targetInquiryType to each presenter it creates.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.school.model.NoticeModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolNoticePresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolNoticeItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import adapter.BaseAdapter2

class SchoolNoticeAdapter : BaseAdapter2<NoticeModel>() {
    /**
     * Copied into a presenter only when createPresenter runs, so set both fields before rows are
     * created; presenters already made keep their old values.
     */
    var schoolName: String? = null
    var targetInquiryType: Int = 0
    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolNoticeItemView.inflateFromGroup(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return SchoolNoticePresenter(view as SchoolNoticeItemView).also {
            it.schoolName = schoolName
            it.targetInquiryType = targetInquiryType
        }
    }
}
