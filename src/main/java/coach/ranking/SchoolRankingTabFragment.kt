/*
 * Hosts the school ranking pager below a rank title bar, with one or two SchoolRankFragment pages
 * depending on the has_passing_rate argument. onInflated registers the fragment for location and
 * city changes on CityLocationManager, and onDestroy unregisters it. Either event replaces
 * selectModel with one for the new city, pushes it into the loaded pages and lets the current page
 * reload if its selection changed. Tab switches trigger the same reload check, and scroll
 * readiness comes from the current page.
 */
package coach.ranking

import advert.banner.AdStateCheck
import android.os.Bundle
import android.view.View
import app.booking.StatLogger
import app.location.CityLocationManager
import app.ranking.presenter.RankingTitlePresenter
import apply.select.SelectModelUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.FragmentCitySchoolTabView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import jiakaokeyi.app.good.R
import pager.FragmentDelegate
import pager.PagerTabFragment

class SchoolRankingTabFragment : PagerTabFragment(), CityLocationManager.LocationListener, CityLocationManager.CityChangeListener, AdStateCheck {
    private val tabTitles = arrayOf("综合排名tab", "合格率排名tab")
    lateinit var tabView: FragmentCitySchoolTabView
    /**
     * Decides both the page count in getFragmentDelegates and whether the tab strip stays visible.
     * It stays false when there are no arguments.
     */
    private var hasPassingRate: Boolean = false
    /**
     * Also bounds the page indices that refreshFragments visits (0 and 1), which matches the most
     * pages getFragmentDelegates creates.
     */
    private val pageLimit = 2
    lateinit var selectModel: SelectModel

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            hasPassingRate = it.getBoolean("has_passing_rate")
        }
        super.onInflated(contentView, savedInstanceState)
        setOffScreenPageLimit(pageLimit)
        setOnlyLoadCurrentFragment(true)
        tabView = view?.findViewById<View>(R.id.view) as FragmentCitySchoolTabView
        initRankMenu()
        // updateLocation later replaces this default as a whole rather than merging into it.
        selectModel = SelectModelUtils.createDefault(SelectModel.Subject.SCHOOL)
        selectModel.from = "schoolRank"
        with(CityLocationManager.getInstance()) {
            addLocationListener(this@SchoolRankingTabFragment)
            addCityChangeListener(this@SchoolRankingTabFragment)
        }
        StatLogger.logEvent("evtetec201605", "页面-驾校列表页")
        tabView.setOnScrollMakeSure(this)
        if (!hasPassingRate) {
            (view?.findViewById<View>(R.id.tabs) as PagerSlidingTabStrip).visibility = View.GONE
        }
    }

    /**
     * Without arguments the superclass index is used. A bundle lacking select_page yields 0 from
     * getInt.
     */
    override fun getInitIndex() = arguments?.getInt("select_page") ?: super.getInitIndex()

    /**
     * Reports not ready when there is no current page or when it is not a SchoolRankFragment.
     */
    override fun isReady() = (currentFragment as? SchoolRankFragment)?.isCanScroll() ?: false

    private fun initRankMenu() {
        val presenter = RankingTitlePresenter(tabView.titleView)
        val model = RankMenuModel()
        model.isSchool = true
        presenter.bindTitle(model)
        // Tapping the title scrolls only the current page.
        presenter.titleClickListener = View.OnClickListener {
            (currentFragment as? SchoolRankFragment)?.scrollToTop5()
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        tabView.animatorHelper.showBarsQuick()
        refreshCurrentFragment()
        // tabTitles has two entries, for positions 0 and 1.
        StatLogger.logEvent("evtetec201605", tabTitles[position] + "-驾校排行")
    }

    override fun getFragmentDelegates(): List<FragmentDelegate> {
        return if (hasPassingRate) {
            arrayListOf(
                    FragmentDelegate(PagerSlidingTabStrip.Tab("综合排行", "综合排行"),
                            SchoolRankFragment::class.java, createTabArguments(0)),
                    FragmentDelegate(PagerSlidingTabStrip.Tab("合格率排行", "合格率排行"),
                            SchoolRankFragment::class.java, createTabArguments(1)))
        } else {
            arrayListOf(
                    FragmentDelegate(PagerSlidingTabStrip.Tab("综合排行", "综合排行"),
                            SchoolRankFragment::class.java, createTabArguments(0)))
        }
    }

    /**
     * Each page gets a copy of the host's arguments plus its own index under positionKey, so the
     * second tab receives position 1.
     */
    private fun createTabArguments(position: Int): Bundle {
        val bundle = Bundle()
        arguments?.let {
            bundle.putAll(it)
        }
        bundle.putInt(positionKey, position)
        return bundle
    }

    override fun getLayoutResId() = R.layout.fragment_school_ranking_tab

    /**
     * Any result that is not a SchoolRankFragment, including null, is skipped by filterIsInstance.
     */
    private fun refreshFragments() {
        tabView.animatorHelper.showBarsQuick()
        (0 until pageLimit)
                .map { getFragment(it) }
                .filterIsInstance<SchoolRankFragment>()
                .forEach { it.applySelection(selectModel) }
        // Runs after applySelection, so the current page compares against the new selection.
        refreshCurrentFragment()
    }

    private fun refreshCurrentFragment() {
        (currentFragment as? SchoolRankFragment)?.reloadIfSelectionChanged()
    }

    override fun onLocationChanged(location: LocationModel) {
        updateLocation(location)
    }

    override fun onSelectedChanged(location: LocationModel) {
        updateLocation(location)
    }

    private fun updateLocation(location: LocationModel) {
        // Unlike onInflated, this uses DEFAULT favor and ALL type and does not set from.
        selectModel = SelectModel(SelectModel.Subject.SCHOOL,
                SelectModel.Favor.DEFAULT, SelectModel.Type.ALL)
        selectModel.areaCode = location.cityCode
        selectModel.areaName = location.cityName
        refreshFragments()
    }


    override fun getStatName() = "驾校排行"

    /**
     * Matches the registration in onInflated, so the manager stops notifying this fragment once it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CityLocationManager.getInstance().removeLocationListener(this)
        CityLocationManager.getInstance().removeCityChangeListener(this)
    }

    companion object {
        var positionKey = "position"
            private set
        val all = 0
        var distance = 1
            private set
        var price = 2
            private set
    }
}
