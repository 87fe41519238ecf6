/*
 * Titled host for the coach search fragment. It uses the same title text as the booking screen and
 * is started with no extras.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.CoachSearchFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

import kotlin.jvm.JvmStatic

class SearchCoachActivity : MarsBaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // The fragment gets no arguments, unlike in BookingCourseActivity and SwitchCoachActivity,
        // which forward their intent extras.
        activityHandler = CoachSearchFragment()
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "在线约课"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, SearchCoachActivity::class.java)
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
