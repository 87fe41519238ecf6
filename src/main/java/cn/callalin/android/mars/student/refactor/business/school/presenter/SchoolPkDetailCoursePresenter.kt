/*
 * Fills one row of a school comparison screen with two courses side by side. bind passes each
 * side's course to renderCourse, which fills or hides that side's name and price texts, and bind
 * also shrinks the row when the model marks it as the last one.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCourseItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolPkDetailCoursePresenter(view: SchoolPkDetailCourseItemView) : BasePresenter<SchoolPkDetailCourseItemView, SchoolPkDetailModel>(view) {


    override fun bind(model: SchoolPkDetailModel?) {
        if (model == null) {
            return
        }
        renderCourse(view.tv1, view.tv1Price, model.course1)
        renderCourse(view.tv2, view.tv2Price, model.course2)
        if (model.isLast) {
            view.layoutParams.height = DimensionUtils.dip2px(33F)
        }
    }

    /**
     * A null course hides both texts. Otherwise both are made visible again, so a recycled row
     * that was hidden earlier shows again, with the price prefixed by "￥".
     */
    private fun renderCourse(view: TextView, priceView: TextView, course: Course?) {
        if (course == null) {
            view.visibility = View.GONE
            priceView.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            priceView.visibility = View.VISIBLE
            view.text = course.name
            priceView.text = "￥" + course.price
        }
    }
}
