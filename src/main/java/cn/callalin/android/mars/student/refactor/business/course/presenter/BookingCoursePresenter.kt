/*
 * Binds one class slot from a day's booking schedule to a list item view: time range with subject,
 * booked count against limit, a training-detail line for subject 2, and an action button styled by
 * status code. bind stores the model and then calls refreshStatusView, which picks one of four
 * button states. The bookable button opens a booking dialog fragment; its confirm callback
 * switches the button to pending or booked, and its dismissal may show a push prompt. The booked
 * and pending buttons log an event and open the user's bookings screen for a result with
 * BookingCourseActivity.REQUEST_CODE.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.content.DialogInterface
import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.MyBookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment
import cn.callalin.android.mars.student.refactor.business.course.fragment.OpenPushDialog
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import org.jetbrains.anko.textColor

class BookingCoursePresenter(view: BookingCourseItemView)
    : BasePresenter<BookingCourseItemView, BookingCourseModel.DayScheduleListModel.ClassListModel>(view) {

    /**
     * Set by bind; refreshStatusView does nothing while this is still null.
     */
    var classModel: BookingCourseModel.DayScheduleListModel.ClassListModel? = null
    /**
     * Copied from the bound model and stays 0 until bind receives a non-null model.
     */
    var courseId: Long = 0

    /**
     * A null model leaves the views and the stored state unchanged.
     */
    override fun bind(model: BookingCourseModel.DayScheduleListModel.ClassListModel?) {
        model?.let {
            this.classModel = it
            this.courseId = it.courseId
            view.getTvTimeAndSubject().text = "${it.startTime}-${it.endTime} ${it.subjectName}"
            view.getTvNum().text = "已约课人数（${it.bookCourseCount}/${it.bookCourseLimit}）"
            // The training line is shown only for subject 2. An empty trainDetailDesc falls back
            // to the fixed "all items" text, and any other subject hides the line.
            if (it.subject == 2) {
                view.getTvKemu2().visibility = View.VISIBLE
                view.getTvKemu2().text = if (StringUtils.isEmpty(it.trainDetailDesc)) "训练项目：全部" else it.trainDetailDesc
            } else {
                view.getTvKemu2().visibility = View.GONE
            }
            refreshStatusView()
        }
    }

    /**
     * Only codes 1, 12 and 10 have their own style. Any other code, for example 0, falls through
     * to the unbookable style.
     */
    fun refreshStatusView() {
        classModel?.let {
            when (it.statusCode) {
            //可约
                1 -> {
                    showBookableStatus(it)
                }
            //待确认
                12 -> {
                    showPendingStatus()
                }
            //已预约
                10 -> showBookedStatus()
            //不可约
                else -> {
                    showUnbookableStatus()
                }
            }
        }
    }

    private fun showBookedStatus() {
        view.getTvAbout().text = "已预约"
        // In Kotlin the ARGB literal is a Long because it exceeds Int.MAX_VALUE, so toInt keeps
        // the low 32 bits as the color int.
        view.getTvAbout().textColor = 0xff333333.toInt()
        view.getTvAbout().setBackgroundResource(R.drawable.bg_white_frame_black_corner_13dp_selector)
        view.getTvAbout().setOnClickListener {
            StatLogger.logEvent("evtetec201605", "约课-已预约-在线约课页")
            // The result goes to whichever activity is current when the tap happens.
            MyBookingCourseActivity.launchForResult(CallalinConfig.getCurrentActivity(), BookingCourseActivity.REQUEST_CODE)
        }
    }

    private fun showBookableStatus(model: BookingCourseModel.DayScheduleListModel.ClassListModel) {
        view.getTvAbout().text = "预约"
        view.getTvAbout().textColor = Color.WHITE
        view.getTvAbout().setBackgroundResource(R.drawable.bg_gradient_blue_corner_13dp)
        // The listener holds the model passed in at this moment, so the dialog uses that model's
        // courseId and subject.
        view.getTvAbout().setOnClickListener(BookDialogClickListener(model))
    }

    private inner class BookDialogClickListener(
            private val model: BookingCourseModel.DayScheduleListModel.ClassListModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            StatLogger.logEvent("evtetec201605", "约课-预约-在线约课页")
            val fragment = BookingCourseFragment.newInstance(model.courseId, model.subject)
            // The current activity must be a FragmentActivity, otherwise this cast throws.
            val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
            fragment.show(activity.supportFragmentManager, "在线约课")
            // A status of 1 shows pending and any other value shows booked. Only the button
            // changes: classModel.statusCode is not updated, so a later refreshStatusView redraws
            // from the model's old code.
            fragment.confirmStatusCallback = {
                when (it) {
                    1 -> {
                        showPendingStatus()
                    }
                    else -> showBookedStatus()
                }
            }
            // Each dismissal hands the decision to OpenPushDialog.showIfNeeded.
            fragment.onDismissListener = DialogInterface.OnDismissListener {
                OpenPushDialog.showIfNeeded(activity.supportFragmentManager)
            }
        }
    }

    private fun showUnbookableStatus() {
        view.getTvAbout().text = "不可约"
        view.getTvAbout().textColor = 0xffcccccc.toInt()
        view.getTvAbout().setBackgroundResource(R.drawable.bg_white_frame_grey_c_corner_13dp)
        // The empty listener replaces one set by an earlier state, so taps on this button do
        // nothing.
        view.getTvAbout().setOnClickListener {  }
    }

    private fun showPendingStatus() {
        view.getTvAbout().text = "待确认"
        view.getTvAbout().textColor = 0xfffe4648.toInt()
        view.getTvAbout().setBackgroundResource(R.drawable.bg_white_frame_red_corner_13dp_selector)
        view.getTvAbout().setOnClickListener {
            StatLogger.logEvent("evtetec201605", "约课-待确认-在线约课页")
            MyBookingCourseActivity.launchForResult(CallalinConfig.getCurrentActivity(), BookingCourseActivity.REQUEST_CODE)
        }
    }
}
