/*
 * Hosts three pager tabs, for training fields, exam sites and sign-up points. Each gets the same
 * arguments bundle, so all three load for one evtetecId. onInflated logs a page event and sets the
 * off-screen page limit. onTabClick logs one event per tab, chosen by position.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import jiakaokeyi.app.good.R
import pager.FragmentDelegate
import pager.PagerTabFragment
import app.booking.StatLogger

/**
 * 场地列表
 */
class FieldListTabFragment : PagerTabFragment() {

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        StatLogger.logEvent("evtetec201605", "页面-场地列表")
        // With only three tabs, a limit of 3 lets every tab stay alive off screen, so switching
        // back need not rebuild a list that has already loaded.
        setOffScreenPageLimit(3)
    }

    override fun getFragmentDelegates(): List<FragmentDelegate> {
        val fragments = mutableListOf<FragmentDelegate>()
        // All three tabs share this fragment's arguments, so each child reads "evtetecId" from the
        // bundle given to newInstance.
        fragments.add(FragmentDelegate(PagerSlidingTabStrip.Tab("训练场", "训练场"), TrainFieldListFragment::class.java, arguments))
        fragments.add(FragmentDelegate(PagerSlidingTabStrip.Tab("考场", "考场"), ExamSiteListFragment::class.java, arguments))
        fragments.add(FragmentDelegate(PagerSlidingTabStrip.Tab("报名点", "报名点"), SignUpPointListFragment::class.java, arguments))
        return fragments
    }

    override fun getLayoutResId(): Int =  R.layout.fragment_show_all_field_tab

    override fun onTabClick(position: Int, view: View?) {
        // Positions follow the order in getFragmentDelegates: 0 is training fields, 1 is exam
        // sites, 2 is sign-up points. Any other position logs nothing.
        when(position) {
            0 -> StatLogger.logDefaultEvent("训练场tab-场地列表页")
            1 -> StatLogger.logDefaultEvent("考场tab-场地列表页")
            2 -> StatLogger.logDefaultEvent("报名点tab-场地列表页")
        }
    }

    override fun getStatName() = "场地列表"

    companion object {
        /**
         * A null bundle is passed on unchanged to every tab, and each of them then keeps evtetecId
         * at 0.
         */
        fun newInstance(bundle: Bundle?): FieldListTabFragment {
            val fragment = FieldListTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
