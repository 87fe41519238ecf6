/*
 * Shows a list that mixes two row layouts, with the model's type field choosing between them. A
 * type of 0 gets a LearnProcessItemView with a LearnProcessPresenter. Any other type gets an
 * InquirySchoolView with an InquirySchoolPresenter.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.InquirySchoolPresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.LearnProcessPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.InquirySchoolView
import cn.callalin.android.mars.student.refactor.business.school.view.LearnProcessItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class LearnProcessAdapter : BaseAdapter2<LearnProcessModel>() {

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // The model's type is used directly as the view type. Android list adapters require values
        // from 0 until getViewTypeCount(), so types must be 0 or 1. With no data, 0 is returned.
        return if (data == null) 0 else data[position].type
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // This must split on 0 the same way createView does, or the cast below fails.
        return if (viewType == 0) {
            LearnProcessPresenter(view as LearnProcessItemView)
        } else {
            InquirySchoolPresenter(view as InquirySchoolView)
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return if (viewType == 0) {
            LearnProcessItemView.inflate(parent)
        } else {
            InquirySchoolView.inflate(parent)
        }
    }
}
