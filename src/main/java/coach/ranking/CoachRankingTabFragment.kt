/*
 * Hosts two pager tabs of coach rankings and the title bar above them. onInflated sets up paging,
 * finds the tab view, builds a default coach SelectModel and wires the title presenter. The title
 * click and isReady only act when the current page is a CoachRankingFragment. Each tab gets a copy
 * of this fragment's arguments plus its own index under POSITION_ARG_KEY. Page changes call
 * showBarsQuick and log a stat event that depends on the tab.
 */
package coach.ranking

import android.os.Bundle
import android.view.View
import app.booking.StatLogger
import app.ranking.presenter.RankingTitlePresenter
import advert.banner.AdStateCheck
import apply.select.SelectModelUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.FragmentCoachRankingTabView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import jiakaokeyi.app.good.R
import pager.FragmentDelegate
import pager.PagerTabFragment

class CoachRankingTabFragment : PagerTabFragment(), AdStateCheck {
    lateinit var rankingTabView: FragmentCoachRankingTabView
    lateinit var selectModel: SelectModel
    /**
     * Passed to setOffScreenPageLimit in onInflated.
     */
    private val offScreenLimit = 2

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        setOffScreenPageLimit(offScreenLimit)
        setOnlyLoadCurrentFragment(true)
        // The layout must contain R.id.view of type FragmentCoachRankingTabView, or this cast
        // throws.
        rankingTabView = view?.findViewById<View>(R.id.view) as FragmentCoachRankingTabView
        selectModel = SelectModelUtils.createDefault(SelectModel.Subject.COACH)
        selectModel.from = "coachRank"
        initTitleMenu()
        StatLogger.logEvent("evtetec201605","页面-教练列表页")
        // Hands this fragment to the tab view; as an AdStateCheck, its readiness comes from
        // isReady below.
        rankingTabView.setOnScrollMakeSure(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coach_ranking_tab
    }

    override fun getInitIndex(): Int {
        if (arguments != null) {
            // Bundle.getInt returns 0 when tab_position is absent, which selects the first tab.
            return arguments!!.getInt("tab_position")
        }
        return super.getInitIndex()
    }


    private fun initTitleMenu() {
        val titleView = rankingTabView.titleView
        val titlePresenter = RankingTitlePresenter(titleView)
        val model = RankMenuModel()
        model.isSchool = false
        titlePresenter.bindTitle(model)
        titlePresenter.titleClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // A title click scrolls the current ranking page via scrollToTop3; it does nothing
                // while no page is current or the page is another type.
                if (currentFragment != null && currentFragment is CoachRankingFragment) {
                    (currentFragment as CoachRankingFragment).scrollToTop3()
                }
            }
        }

    }

    /**
     * Ready only when the current page is a CoachRankingFragment that reports isCanScroll.
     */
    override fun isReady(): Boolean {
        return currentFragment != null
                && currentFragment is CoachRankingFragment
                && (currentFragment as CoachRankingFragment).isCanScroll
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        rankingTabView.animatorHelper.showBarsQuick()
        // Position 0 logs the overall-ranking event, and every other position logs the
        // popular-ranking event.
        if (position == all) {
            StatLogger.logEvent("evtetec201605","综合排名tab-教练排行")
        } else {
            StatLogger.logEvent("evtetec201605","最受欢迎排行tab-教练排行")
        }
    }

    /**
     * The order here fixes the tab indices, so the first tab is index 0 (all) and the second is 1
     * (TAB_POPULAR).
     */
    override fun getFragmentDelegates(): List<FragmentDelegate> {
        val delegates = ArrayList<FragmentDelegate>()
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("综合排行", "综合排行"),
                CoachRankingFragment::class.java, createTabArgs(all)))
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("最受欢迎排行", "最受欢迎排行"),
                CoachRankingFragment::class.java, createTabArgs(TAB_POPULAR)))
        return delegates
    }

    private fun createTabArgs(index: Int): Bundle {
        val args = Bundle()
        if (arguments != null) {
            // Copies every argument this fragment received into each tab's bundle.
            args.putAll(arguments)
        }
        // Written after the copy, so a caller's own position value is replaced by the tab index.
        args.putInt(POSITION_ARG_KEY, index)
        return args
    }
    override fun getStatName(): String {
        return "教练排行"
    }

    /**
     * Tab indices and the argument key that createTabArgs uses to tell each CoachRankingFragment
     * its tab.
     */
    companion object {
        val all = 0
        var TAB_POPULAR = 1
            private set
        var price = 2
            private set

        var POSITION_ARG_KEY = "position"
            private set
    }
}
