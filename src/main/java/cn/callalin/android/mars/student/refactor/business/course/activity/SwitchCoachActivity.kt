/*
 * Hosts the coach-switching fragment, which is opened for a result with the current coach id. The
 * id travels under BookingCourseActivity.coachIdExtraKey, the same key BookingCourseActivity reads
 * when handling switchCoachRequestCode results.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.SwitchCoachFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

import kotlin.jvm.JvmStatic

class SwitchCoachActivity : MarsBaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        activityHandler = SwitchCoachFragment()
        // Forwarding the extras hands the coachId written by launchForResult to the fragment as
        // its arguments.
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "切换教练"
    }

    companion object {
        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int, coachId: Long) {
            val intent = Intent(activity, SwitchCoachActivity::class.java)
            intent.putExtra(BookingCourseActivity.coachIdExtraKey, coachId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
