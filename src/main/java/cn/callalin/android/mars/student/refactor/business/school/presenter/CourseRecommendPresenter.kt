/*
 * Binds one recommended course into a CourseDetailMoreRecommendView. bind casts the generic model
 * and hands it to bindCourseRecommend, which fills the title, score, star rating, label tags, logo
 * and price, then installs a click handler on the whole view. The click logs a statistics event
 * and opens CourseDetailActivity for the same course, with either the coach or the school as the
 * inquiry target.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.CourseRecommendSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.view.CourseDetailMoreRecommendView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class CourseRecommendPresenter(view: CourseDetailMoreRecommendView) : BasePresenter<CourseDetailMoreRecommendView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        // The cast is unchecked, so any model other than CourseRecommendSchoolModel throws
        // ClassCastException here; only that model may be bound to this presenter.
        val courseRecommend = model as CourseRecommendSchoolModel

        bindCourseRecommend(courseRecommend)
    }

    fun bindCourseRecommend(courseRecommend: CourseRecommendSchoolModel?) {
        // A null model returns before touching the view, so it keeps whatever an earlier bind set,
        // including its click listener.
        courseRecommend ?: return

        with(view) {

            // Example: evtetecName "A", type "C1" and courseClassName "普通班" give "A-C1普通班".
            tvTitle.text = "${courseRecommend.evtetecName}-${courseRecommend.type}${courseRecommend.courseClassName}"

            tvScore.text = "${courseRecommend.score}分"

            fiveYellowStarView.rating = courseRecommend.score

            val tagList = courseRecommend.courseLabels

            // Tags are hidden with INVISIBLE rather than GONE, so they keep their space in the
            // layout when the label list is null or empty.
            if (tagList == null || tagList.isEmpty()) {
                tags.visibility = View.INVISIBLE
            } else {
                tags.visibility = View.VISIBLE
                tags.setTagList(courseRecommend.courseLabels)
            }
            logo.loadImage(courseRecommend.evtetecLogo, R.drawable.evtetec__bg_morentu)
            tvPrice.text = "¥" + courseRecommend.price

            // setOnClickListener replaces any earlier listener, so a rebound view opens the course
            // it last showed.
            setOnClickListener {
                StatLogger.logDefaultEvent("班型详情-更多班型推荐")
                // A positive coachId is passed as the third argument with the COACH target type.
                // Otherwise evtetecId is passed with the SCHOOL target type.
                if (courseRecommend.coachId > 0) {
                    CourseDetailActivity.launch(context, courseRecommend.evtetecCourseId, courseRecommend.coachId, InquiryTargetType.COACH)
                } else {
                    CourseDetailActivity.launch(context, courseRecommend.evtetecCourseId, courseRecommend.evtetecId, InquiryTargetType.SCHOOL)
                }
            }
        }
    }
}
