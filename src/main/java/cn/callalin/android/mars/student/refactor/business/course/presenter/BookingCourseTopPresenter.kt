/*
 * Fills the booking page header with a coach's name, school name and avatar, with a default
 * drawable for the avatar, and attaches a switch-coach click handler built from the same model.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseTopView
import cn.callalin.android.mars.student.refactor.common.utils.AppNavigator
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import jiakaokeyi.app.good.R

class BookingCourseTopPresenter(view: BookingCourseTopView) : BasePresenter<BookingCourseTopView, BookingCourseModel>(view) {

    override fun bind(model: BookingCourseModel?) {
        renderModel(model)
    }

    fun renderModel(model: BookingCourseModel?) {
        // A null model leaves the header text, avatar and switch button unchanged.
        if (model == null) {
            return
        }
        view.tvName.text = model!!.name //教练名称
        view.tvSchoolName.text = model!!.evtetecName //教练所属驾校名称
        view.avatar.loadImage(model!!.avatar, R.drawable.jl_avatar_morentu) //加载教练头像

        //切换教练按钮
        view.tvSwitchCoach.setOnClickListener(SwitchCoachClickListener(model))
    }

    /**
     * Keeps the model captured at render time, so the coachId it sends belongs to the last coach
     * rendered.
     */
    private class SwitchCoachClickListener(private val model: BookingCourseModel) : View.OnClickListener {

        /**
         * Opens the coach chooser from the current activity with BookingCourseActivity's switch
         * request code, so the result can be matched there, then logs a stat event with the given
         * event id and label.
         */
        override fun onClick(v: View) {
            //转向可选择的教练列表页面
            AppNavigator.chooseCoach(CallalinConfig.getCurrentActivity(),
                    BookingCourseActivity.switchCoachRequestCode, model!!.coachId)
            StatLogger.logEvent("evtetec201605", "约课-切换教练-在线约课页")
        }
    }
}
