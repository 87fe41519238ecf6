/*
 * Fills one school row view from a SchoolListItemModel and makes the row toggle its selection.
 * bind hands the model to renderSchoolItem, which sets the logo, name, badge, score, price and
 * first course. It then wires a click listener that flips the select view and writes the new state
 * back into the model's isDefaultChecked, so the model held by the caller carries the user's
 * choice.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.school.view.AssociateInquirySchoolItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

class AssociateInquirySchoolItemPresenter : BasePresenter<AssociateInquirySchoolItemView, SchoolListItemModel> {
    constructor(view: AssociateInquirySchoolItemView) : super(view)

    override fun bind(model: SchoolListItemModel?) {
        renderSchoolItem(model)
    }

    fun renderSchoolItem(item: SchoolListItemModel?) {
        // A null model leaves the view untouched, so it keeps whatever it showed before.
        item?.run {
            view.getLogo().displayImage(item.logo, R.drawable.evtetec__bg_morentu)
            view.getTvSchoolName().text = name

            view.getAuthenticate().visibility = if (certificationStatus == 1) View.VISIBLE else View.GONE
            // The badge shows when the school is a cooperator or certificationStatus is 1, and the
            // cooperator icon takes precedence: a certified cooperator gets the cooperator icon.
            if (isCooperator || certificationStatus == 1) {
                view.getAuthenticate().visibility = View.VISIBLE
                view.getAuthenticate().setImageResource(if (isCooperator) R.drawable.jk_xy_ic_bm_rzz else R.drawable.jk_xy_ic_bm_rz)
            } else {
                view.getAuthenticate().visibility = View.GONE
            }

            view.getTvScore().text = "$score" + "分"
            view.getTvPrice().text = "¥$price"

            // Only the first course is shown, as its type and class name joined by a space; an
            // empty course list hides the line.
            if (CollectionUtils.isNotEmpty(courses)) {
                val course = courses[0]
                val courseClassName = course.courseClassName
                val type = course.type
                view.getTvCourse().text = CommonUtils.format("%s %s", type, courseClassName)
                view.getTvCourse().visibility = View.VISIBLE
            } else {
                view.getTvCourse().visibility = View.GONE
            }

            view.getTvSelect().isSelected = isDefaultChecked
            view.setOnClickListener(View.OnClickListener {
                view.getTvSelect().isSelected = !view.getTvSelect().isSelected
                this.isDefaultChecked = view.getTvSelect().isSelected
            })

        }
    }

}
