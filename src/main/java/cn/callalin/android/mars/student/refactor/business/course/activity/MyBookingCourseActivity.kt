/*
 * Shows the user's bookings in a tab fragment and adds a title-bar action that opens the booking
 * statistics screen and logs a default stat event. BookingCourseActivity opens this screen for a
 * result with its REQUEST_CODE.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.view.TitleRightTextView
import cn.callalin.android.mars.student.refactor.business.course.fragment.MyBookingCourseTabFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

import app.booking.StatLogger

class MyBookingCourseActivity : MarsBaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // The tab fragment comes from its factory method and receives none of the intent extras.
        activityHandler = MyBookingCourseTabFragment.newInstance()
        switchFragment(activityHandler)
        val rightTextView = TitleRightTextView.inflateFromContext(this)
        rightTextView.tv.text = "约课统计"
        // The action is added with wrap_content in both directions, so it takes only the size of
        // its text.
        titleView.addRightView(rightTextView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        // The statistics screen is started before the event is logged, and this activity stays
        // underneath it.
        rightTextView.setOnClickListener {
            BookingStatisticsActivity.launch(this@MyBookingCourseActivity)
            StatLogger.logDefaultEvent("约课-练车统计-我的约课页")
        }
    }

    override fun getTitleText(): String = "我的约课"

    companion object {
        /**
         * Uses startActivityForResult so that the caller's onActivityResult sees the given
         * requestCode when this screen finishes.
         */
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, MyBookingCourseActivity::class.java),
                    requestCode)
        }
    }
}
