/*
 * Hosts the online course-booking screen. A booking fragment receives the launch extras, including
 * the coach id. A title-bar action opens the user's bookings for a result. Returned results are
 * routed by request code into the fragment, which either marks the returned course ids as selected
 * or reloads for a returned coach id.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment2
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

import app.booking.StatLogger

import jiakaokeyi.app.good.R

import kotlin.jvm.JvmStatic

class BookingCourseActivity : MarsBaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // The right-hand title action is added before the fragment is switched in. Its click logs
        // a stat event and opens the bookings list with REQUEST_CODE, so that screen's result
        // arrives in onActivityResult below.
        titleView.addRightView((View.inflate(this, R.layout.mars_student__title_right_text, null) as TextView).apply {
            text = "我的约课"
            setOnClickListener {
                StatLogger.logEvent("evtetec201605", "约课-我的约课-在线约课页")
                MyBookingCourseActivity.launchForResult(this@BookingCourseActivity, REQUEST_CODE)
            }
        }, null)

        activityHandler = BookingCourseFragment2()
        // Passing the whole extras bundle forwards the coachId written by launch to the fragment
        // as its arguments.
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "在线约课"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, and a null data intent is skipped in both
        // branches.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BookingCourseActivity.REQUEST_CODE) {
                data?.let {
                    // The courseIdExtraKey extra is read as a serialized ArrayList<Long>. It
                    // reaches the fragment only when the handler is a BookingCourseFragment2.
                    val list = it.getSerializableExtra(BookingCourseActivity.courseIdExtraKey) as ArrayList<Long>
                    if (activityHandler is BookingCourseFragment2) {
                        (activityHandler as BookingCourseFragment2).markCoursesSelected(list)
                    }
                }
            } else if (requestCode == BookingCourseActivity.switchCoachRequestCode) {
                data?.run {
                    // A missing coach id extra yields 0L, which is still passed to reloadForCoach.
                    val coachId = getLongExtra(BookingCourseActivity.coachIdExtraKey, 0L)
                    if (activityHandler is BookingCourseFragment2) {
                        (activityHandler as BookingCourseFragment2).reloadForCoach(coachId)
                    }
                }
            }
        }
    }

    /**
     * REQUEST_CODE (1) and switchCoachRequestCode (2) must stay distinct, since onActivityResult
     * picks its branch by them. coachIdExtraKey is shared with SwitchCoachActivity, which writes
     * the same key.
     */
    companion object {
        @JvmStatic
        fun launch(context: Context, coachId: Long) {
            val intent = Intent(context, BookingCourseActivity::class.java)
            intent.putExtra(coachIdExtraKey, coachId)
            MarsCommonUtils.startIntent(context, intent)
        }

        val courseIdExtraKey: String = "courseId"

        val REQUEST_CODE = 1

        @JvmStatic
        val coachIdExtraKey: String = "coachId"

        val switchCoachRequestCode = 2
    }
}
