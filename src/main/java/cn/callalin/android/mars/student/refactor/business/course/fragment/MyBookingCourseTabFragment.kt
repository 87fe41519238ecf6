/*
 * Hosts three pager tabs, each a MyBookingCourseFragment given its own status argument: 10, 20 and
 * 0 in tab order. It logs a stat event when inflated and again on every page change, choosing the
 * tag by position. The companion exposes the argument key so the child fragment can read its
 * status with the same key.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import app.booking.StatLogger
import jiakaokeyi.app.good.R
import pager.FragmentDelegate
import pager.PagerTabFragment

class MyBookingCourseTabFragment : PagerTabFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_booking_course_tab
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Logs the same tag that onPageSelected uses for position 0.
        StatLogger.logEvent("evtetec201605", "约课-进行中tab-我的约课页")
    }

    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val delegates = ArrayList<FragmentDelegate>()
        // The order of these three delegates fixes the positions that onPageSelected maps to tags.
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("进行中", "进行中"), MyBookingCourseFragment::class.java, createTabArguments(10)))
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("已完成", "已完成"), MyBookingCourseFragment::class.java, createTabArguments(20)))
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("已取消", "已取消"), MyBookingCourseFragment::class.java, createTabArguments(0)))
        return delegates
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Any position other than 0 or 1 logs the cancelled-tab tag.
        val logTag = when (position) {
            0 -> "约课-进行中tab-我的约课页"
            1 -> "约课-已完成tab-我的约课页"
            else -> "约课-已取消tab-我的约课页"
        }

        StatLogger.logEvent("evtetec201605", logTag)
    }

    private fun createTabArguments(status: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(STATUS, status)
        return bundle
    }

    companion object {

        // Argument key carrying the booking status shown by each tab
        private var STATUS = "status"

        /**
         * MyBookingCourseFragment reads its status with this key.
         */
        fun getStatusKey(): String {
            return STATUS
        }

        fun newInstance(): MyBookingCourseTabFragment {
            return MyBookingCourseTabFragment()
        }
    }

}
