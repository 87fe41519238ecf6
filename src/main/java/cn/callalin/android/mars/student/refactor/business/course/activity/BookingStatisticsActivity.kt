/*
 * Full-screen host for the booking statistics fragment, started with no extras, that passes every
 * activity result down to that fragment.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingStatisticsFragment
import cn.callalin.android.mars.student.refactor.common.activity.BaseFullActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class BookingStatisticsActivity : BaseFullActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment gets no arguments, because launch puts nothing into the intent.
        activityHandler = BookingStatisticsFragment()
        switchFragment(activityHandler)
        setStatusBarMode(0)
    }

    override fun getStatName(): String = "约课统计"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded unchanged, so the fragment can start activities for results
        // itself. The safe call skips a null handler.
        activityHandler?.run { onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras and starts it through
         * MarsCommonUtils.startIntent.
         */
        fun launch(context: Context) {
            MarsCommonUtils.startIntent(context, Intent(context, BookingStatisticsActivity::class.java))
        }
    }
}
