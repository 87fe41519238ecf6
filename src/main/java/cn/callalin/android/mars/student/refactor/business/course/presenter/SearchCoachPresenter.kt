/*
 * Renders one coach row of a search result list from a CoachItemModel: avatar with a default
 * drawable, name, score shown both as stars and as text, school name, and three badges shown or
 * set to GONE by flags, where goldCoach and certificationStatus show only when equal to 1. The
 * book button logs a stat event and opens the booking page, while a tap on the rest of the row
 * opens the coach detail page.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.view.SearchCoachItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import jiakaokeyi.app.good.R

class SearchCoachPresenter
(view: SearchCoachItemView) : BasePresenter<SearchCoachItemView, CoachItemModel>(view) {

    override fun bind(model: CoachItemModel?) {
        zalroNexItem(model)
    }

    /**
     * 为搜索结果列表渲染子项内容
     */
    fun zalroNexItem(coachItem: CoachItemModel?) {
        // A null model returns early, leaving the row with whatever it showed before, including
        // earlier click listeners.
        if (coachItem == null) {
            return
        }

        // 设置教练头像
        view.avatar.loadImage(coachItem!!.avatar, R.drawable.jl_avatar_morentu)
        // 设置教练姓名
        view.tvName.text = coachItem!!.name
        // 设置教练状态（可约课程）
        view.tvCanBook.visibility = if (coachItem!!.isBookCourseSuccess) View.VISIBLE else View.GONE
        // 设置金牌教练
        view.goldCoach.visibility = if (coachItem!!.goldCoach == 1) View.VISIBLE else View.GONE
        // 设置认证状态
        view.ivAuthenticate.visibility = if (coachItem!!.certificationStatus == 1) View.VISIBLE else View.GONE
        // 设置教练评分
        view.fiveStarView.setRating(coachItem!!.score)
        // 设置教练评分数字
        view.tvScore.text = coachItem!!.score.toString()
        // 设置教练所在驾校信息
        view.tvSchoolName.text = coachItem!!.evtetecName
        // 设置预约按钮点击事件
        view.tvBook.setOnClickListener(object : View.OnClickListener {
            // Logs the search-result booking event before launching the booking page for this
            // row's coachId.
            override fun onClick(v: View) {
                // STAT 搜索结果页约课按钮点击
                StatLogger.logEvent("evtetec201605", "约课-约课按钮-搜索结果页")
                BookingCourseActivity.launch(view.context, coachItem!!.coachId)
            }
        })
        //设置子项点击事件
        view.setOnClickListener(object : View.OnClickListener {
            // Both listeners read coachId from the model captured at bind time, so a rebound row
            // uses its newest coach.
            override fun onClick(v: View) {
                CoachDetailActivity.launch(view.context, coachItem!!.coachId)
            }
        })
    }
}
