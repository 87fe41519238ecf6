/*
 * Titled host screen for the booking-info editing fragment, with only a for-result launcher so the
 * caller chooses the request code.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.ChangeBookingInfoFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class ChangeBookingInfoActivity : MarsBaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // The fragment gets no arguments, since the launch intent carries no extras.
        activityHandler = ChangeBookingInfoFragment()
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "信息修改"

    companion object {
        /**
         * Takes an Activity rather than a Context because the result must return to that caller's
         * onActivityResult with the given requestCode.
         */
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ChangeBookingInfoActivity::class.java),
                    requestCode)
        }
    }
}
