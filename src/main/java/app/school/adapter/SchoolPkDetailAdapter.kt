/*
 * Renders a mixed detail list in which each row's SchoolPkDetailModel carries its own type.
 * getItemViewType reads that type from the model, and createView and createPresenter switch on the
 * same constants to build a matching view and presenter pair. The two switches must stay aligned,
 * because each presenter casts the view to the class that the matching createView branch built.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailCommentPresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailContentTitlePresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailCoursePresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailInfoPresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailSharePresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkShareBtnView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCommentItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailContentTitleView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCourseItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailInfoView
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import adapter.BaseAdapter2

class SchoolPkDetailAdapter : BaseAdapter2<SchoolPkDetailModel>() {
    /**
     * The type stored on each model decides which view and presenter the row gets.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        // Any type not listed falls back to the content title view, which is the view the else
        // branch of createPresenter expects.
        return when (viewType) {
            SchoolPkDetailModel.TYPE_CONTENT_TITLE -> SchoolPkDetailContentTitleView.inflateFromGroup(parent)
            SchoolPkDetailModel.TYPE_COURSE -> SchoolPkDetailCourseItemView.inflateFromGroup(parent)
            SchoolPkDetailModel.TYPE_COMMENT -> SchoolPkDetailCommentItemView.inflateFromGroup(parent)
            SchoolPkDetailModel.TYPE_INFO -> SchoolPkDetailInfoView.inflateFromGroup(parent)
            // The divider row uses a common divider view and has no dedicated presenter.
            SchoolPkDetailModel.TYPE_DIVIDER -> CommonDividerView.inflateFromParent(parent)
            SchoolPkDetailModel.TYPE_SHARE -> SchoolDetailPkShareBtnView.inflate(parent)
            else -> SchoolPkDetailContentTitleView.inflateFromGroup(parent)
        }
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // Each branch casts to the class returned by the matching createView branch. A new type
        // must be added to both switches, or the cast fails at run time with a ClassCastException.
        return when (viewType) {
            SchoolPkDetailModel.TYPE_CONTENT_TITLE -> SchoolPkDetailContentTitlePresenter(view as SchoolPkDetailContentTitleView)
            SchoolPkDetailModel.TYPE_COURSE -> SchoolPkDetailCoursePresenter(view as SchoolPkDetailCourseItemView)
            SchoolPkDetailModel.TYPE_COMMENT -> SchoolPkDetailCommentPresenter(view as SchoolPkDetailCommentItemView)
            SchoolPkDetailModel.TYPE_INFO -> SchoolPkDetailInfoPresenter(view as SchoolPkDetailInfoView)
            // The divider view is cast only to MvpView, since EmptyPresenter is built from the
            // plain view.
            SchoolPkDetailModel.TYPE_DIVIDER -> EmptyPresenter(view as MvpView)
            SchoolPkDetailModel.TYPE_SHARE -> SchoolPkDetailSharePresenter(view as SchoolDetailPkShareBtnView)
            else -> SchoolPkDetailContentTitlePresenter(view as SchoolPkDetailContentTitleView)
        }
    }
}
