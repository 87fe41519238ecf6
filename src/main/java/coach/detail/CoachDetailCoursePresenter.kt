/*
 * Fills the coach detail container with three tappable tiles in fixed order: school, teaching
 * voice and bookable courses. Each tile is inflated from the same item view and filled from one
 * CoachDetailModel. Each click listener logs a stat event, then opens a screen using values from
 * the model given to that bind call. The course tile checks login first.
 */
package coach.detail

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailCourseItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailCourseView
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.utils.LoginHelper
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class CoachDetailCoursePresenter : BasePresenter<CoachDetailCourseView, CoachDetailModel> {
    constructor(view: CoachDetailCourseView) : super(view) {}

    override fun bind(model: CoachDetailModel?) {
        // A null model returns before the container is cleared, so tiles from an earlier bind stay
        // on screen.
        if (model == null) {
            return
        }

        // Clearing first keeps repeated bind calls from stacking duplicate tiles.
        view.getLl().removeAllViews()

        // 驾校
        val school = CoachDetailCourseItemView.inflate(view.getLl())
        view.getLl().addView(school)
        val evtetec = model.evtetec
        // When evtetec is null, the top text keeps whatever the inflated layout holds. The replace
        // strips every "驾校" substring, so "A驾校" shows as "A" above the fixed "驾校" label.
        if (evtetec != null) {
            school.getTvTop().setText(evtetec.replace("驾校", ""))
        }
        school.getTvBottom().setText("驾校")
        school.getIv().setImageResource(R.drawable.elrozo_ic_jlxq_jx)

        school.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 统计 - 驾校详情点击事件
                StatLogger.logDefaultEvent("驾校详情-教练详情页")

                // The click is still logged when evtetecInfo is null, but nothing opens.
                val evtetecInfo = model.evtetecInfo
                if (evtetecInfo != null) {
                    SchoolDetailActivity.launch(view.getContext(), evtetecInfo.evtetecId.toString())
                }
            }
        })

        // 教学语音
        val voice = CoachDetailCourseItemView.inflate(view.getLl())
        view.getLl().addView(voice)
        voice.getTvTop().setText("教学")
        voice.getTvBottom().setText("语音")
        voice.getIv().setImageResource(R.drawable.elrozo_ic_jlxq_dgmn)

        voice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 统计 - 教学语音点击事件
                StatLogger.logDefaultEvent("教学语音-教练详情页")

                // coachId and name are read at click time from the model instance passed to this
                // bind call.
                CoachVoiceActivity.launch(view.getContext(), model.coachId, model.name)
            }
        })

        // 可预约课程
        val course = CoachDetailCourseItemView.inflate(view.getLl())
        view.getLl().addView(course)
        // The count gets a "节" suffix, so 3 bookable courses reads "3节". Zero shows "0节" and the
        // tile stays clickable.
        course.getTvTop().setText(model.bookAbleCourseNum.toString() + "节")
        course.getTvBottom().setText("可约课程")
        course.getIv().setImageResource(R.drawable.elrozo_ic_jlxq_kykc)

        course.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 统计 - 可约课程点击事件
                StatLogger.logDefaultEvent("教练详情-可约课程")

                val manager = AccountManager.getInstance()
                // Login is checked on each tap, not at bind, so a user who logs in later goes
                // straight to booking on the next tap. Without login, the booking screen is not
                // opened.
                if (!manager.isLogin())
                    LoginHelper.login(view.getContext())
                else
                    BookingCourseActivity.launch(view.getContext(), model.coachId)
            }
        })
    }
}
