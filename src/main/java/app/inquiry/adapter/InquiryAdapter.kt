/*
 * Lists price offers, picking one of three row layouts per item: a no-data row, a school row or a
 * coach row. getItemViewType sorts each offer into a type. createView and createPresenter branch
 * on that same type, so each view is paired with the presenter that expects it.
 */
package app.inquiry.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.manager.eo.RefIdType
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.inquiry.presenter.InquirySuccessCoachPresenter
import cn.callalin.android.mars.student.refactor.business.inquiry.presenter.InquirySuccessSchoolPresenter
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessCoachView
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessSchoolView
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class InquiryAdapter : BaseAdapter2<PriceOffer>() {

    private val COACH = 1
    private val NO_DATA_TYPE = 2
    private val VIEW_TYPE_COUNT = 3
    private var SCHOOL = 0

    /**
     * An offer with type 1 becomes the no-data row whatever its refIdType. Otherwise a refIdType
     * equal to EVTETEC's ordinal gives SCHOOL (0), and any other value gives COACH (1).
     */
    override fun getItemViewType(position: Int): Int {
        val priceOffer = data[position]
        if (priceOffer.type == 1) {
            return NO_DATA_TYPE
        } else {
            if (priceOffer.refIdType == RefIdType.EVTETEC.ordinal) {
                return SCHOOL
            } else {
                return COACH
            }
        }
    }

    /**
     * The three types are numbered 0 to 2, so the count is one above the largest.
     */
    override fun getViewTypeCount(): Int {
        return VIEW_TYPE_COUNT
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        if (viewType == NO_DATA_TYPE) {
            return CommonNoDataView.inflateInGroup(parent)
        } else {
            if (viewType == COACH) {
                return InquirySuccessCoachView.inflate(parent)
            } else {
                return InquirySuccessSchoolView.inflate(parent)
            }
        }

    }

    /**
     * Branches in the same order as createView, so each cast matches the view built for that type.
     * Any type other than NO_DATA_TYPE or COACH falls through to the school presenter.
     */
    override fun createPresenter(view: View, type: Int): MvpPresenter<*, *> {
        if (type == NO_DATA_TYPE) {
            return EmptyPresenter(view as MvpView)
        } else {
            if (type == COACH) {
                return InquirySuccessCoachPresenter(view as InquirySuccessCoachView)
            } else {
                return InquirySuccessSchoolPresenter(view as InquirySuccessSchoolView)
            }
        }

    }

}
