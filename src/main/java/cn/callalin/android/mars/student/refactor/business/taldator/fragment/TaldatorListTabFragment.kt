/*
 * Hosts two pager pages of TaldatorListFragment, one under a 距离 tab and one under a 价格 tab, with a
 * city picker and a filter panel for lesson type and car type. Tag taps only change the shared
 * selectModel and taldatorCarType. Those choices reach the pages through refreshFragments, which
 * runs on 确定 and on location or city changes: it calls updateSelection on each created page, then
 * reloadIfPending on the current one. The location listeners added in onInflated are removed in
 * onDestroyView.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.taldator.view.FragmentTaldatorListTabView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import jiakaokeyi.app.good.R
import app.location.CityLocationManager
import pager.FragmentDelegate
import pager.PagerTabFragment
import advert.banner.AdStateCheck
import apply.select.SelectModelUtils
import app.booking.StatLogger

/**
 * 陪练列表页
 *
 */
class TaldatorListTabFragment : PagerTabFragment(),
    CityLocationManager.LocationListener, CityLocationManager.CityChangeListener, AdStateCheck {

    /**
     * Used both as the off-screen page limit and as the number of page indices refreshFragments
     * walks (0 until 2 gives pages 0 and 1), so it covers both tabs.
     */
    private val PAGE_LIMIT = 2
    /**
     * These indices follow the order of typeNames: 0 all, 1 ke2, 2 ke3, 3 novice.
     */
    private var ALL_INDEX = 0
    private val KEMU2_INDEX = 1
    private val KEMU3_INDEX = 2
    private val NOVICE_INDEX = 3
    private val typeNames = listOf(
        StringUtils.getString(R.string.type_all),
        StringUtils.getString(R.string.type_ke2),
        StringUtils.getString(R.string.type_ke3),
        StringUtils.getString(R.string.type_novice)
    )

    /**
     * Indices into carTypeNames; index 0 (全部) is CAR_TYPE_ALL_INDEX below.
     */
    private val MANUAL_INDEX = 1
    private val AUTOMATIC_INDEX = 2
    private val carTypeNames = listOf("全部", "手动挡", "自动挡")
    private var CAR_TYPE_ALL_INDEX = 0
    private lateinit var tabView: FragmentTaldatorListTabView
    /**
     * Shared by all filter handlers and by refreshFragments; the `!!` throws while the fragment is
     * being built if createDefault returns null.
     */
    private val selectModel: SelectModel = SelectModelUtils.createDefault(SelectModel.Subject.COACH)!!


    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        StatLogger.logEvent("evtetec201605", "页面-陪练列表")
        setOffScreenPageLimit(PAGE_LIMIT)
        setOnlyLoadCurrentFragment(true)
        // The cast throws if the view is null or the id resolves to another type.
        tabView = view?.findViewById(R.id.view) as FragmentTaldatorListTabView

        // The pages list the located city until a location or city change; the filter's 确定 hands
        // them this model's area code, so it starts as that city.
        selectModel.setAreaCode(CityLocationManager.getInstance().cityCode)
        // Each inflate registers this fragment once; onDestroyView removes both registrations.
        CityLocationManager.getInstance().addLocationListener(this)
        CityLocationManager.getInstance().addCityChangeListener(this)
        tabView.titleView.ivReturn.setOnClickListener { activity?.onBackPressed() }

        //城市选择
        tabView.titleView.tvStart.setOnClickListener {
            LocationSearchActivity.launchInCity(
                context,
                true
            )
        }

        //筛选
        tabView.rlType.setOnClickListener { toggleTypeContent() }
        tabView.shadow.setOnClickListener { hideTypeContent(false) }
        // swallow clicks on the filter panel so they don't reach the shadow behind it
        tabView.typeContentView.setOnClickListener { }
        tabView.setOnScrollMakeSure(this)
        tabView.typeContentView.tagsType.setTagList(typeNames)
        tabView.typeContentView.tagsCarType.setTagList(carTypeNames)
        tabView.typeContentView.tagsType.setOnTagClickListener { index: Int -> selectTypeFilter(index) }
        tabView.typeContentView.tagsCarType.setOnTagClickListener { index: Int -> selectCarType(index) }
        tabView.typeContentView.tvSure.setOnClickListener {
            hideTypeContent(false)
            refreshFragments(selectModel)
        }
        // Both tag groups start on their 全部 entry, which matches the empty taldatorCarType.
        tabView.typeContentView.tagsCarType.setSelectIndex(0)
        tabView.typeContentView.tagsType.setSelectIndex(0)
    }

    /**
     * This is false unless the current page is a TaldatorListFragment. Otherwise the answer comes
     * from that page's isCanScroll.
     */
    override fun isReady(): Boolean =
        if (currentFragment == null || currentFragment !is TaldatorListFragment) false else (currentFragment as TaldatorListFragment).isCanScroll

    /**
     * Opening shows the panel and its shadow. Closing through this same toggle passes true, so the
     * choices made since the last 确定 are reset. Tapping the shadow or 确定 passes false, which keeps
     * them. rlType stays selected in both cases.
     */
    private fun toggleTypeContent() {
        tabView.rlType.isSelected = true
        if (tabView.typeContentView.visibility == View.GONE) {
            tabView.typeContentView.visibility = View.VISIBLE
            tabView.ivType.setImageResource(R.drawable.elrozo_ic_taldator_liexing2)
            tabView.shadow.visibility = View.VISIBLE
        } else {
            hideTypeContent(true)
        }
    }

    /**
     * Does nothing if the panel is already hidden. Only a non-null true resets the tags, the model
     * type and the car type; false or null just hides the panel.
     */
    private fun hideTypeContent(resetFilters: Boolean?) {
        if (tabView.typeContentView.visibility == View.VISIBLE) {
            tabView.typeContentView.visibility = View.GONE
            tabView.ivType.setImageResource(R.drawable.elrozo_ic_taldator_liexing3)
            tabView.shadow.visibility = View.GONE
            if (resetFilters != null && resetFilters) {
                tabView.typeContentView.tagsCarType.setSelectIndex(0)
                tabView.typeContentView.tagsType.setSelectIndex(0)
                selectModel.setType(SelectModel.Type.ALL)
                taldatorCarType = ""
            }
        }
    }

    /**
     * An index outside 0..3 leaves the type unchanged and logs nothing.
     */
    private fun selectTypeFilter(index: Int) {
        if (index == KEMU2_INDEX) {
            selectModel.setType(SelectModel.Type.KEMU2)
            StatLogger.logEvent("evtetec201605", "筛选-科二-陪练列表")
        } else if (index == KEMU3_INDEX) {
            selectModel.setType(SelectModel.Type.KEMU3)
            StatLogger.logEvent("evtetec201605", "筛选-科三-陪练列表")
        } else if (index == NOVICE_INDEX) {
            selectModel.setType(SelectModel.Type.NOVICE)
            StatLogger.logEvent("evtetec201605", "筛选-拿本上路-陪练列表")
        } else if (index == ALL_INDEX) {
            selectModel.setType(SelectModel.Type.ALL)
            StatLogger.logEvent("evtetec201605", "筛选-全部-陪练列表")
        }
    }

    /**
     * Empty means all car types. This value is kept outside selectModel and is handed to each page
     * next to it in refreshFragments.
     */
    private var taldatorCarType = ""
    private fun selectCarType(index: Int) {
        if (index == CAR_TYPE_ALL_INDEX) {
            taldatorCarType = ""
        } else if (index == MANUAL_INDEX) {
            taldatorCarType = StringUtils.getString(R.string.mars_student__car_type_manual)
        } else if (index == AUTOMATIC_INDEX) {
            taldatorCarType = StringUtils.getString(R.string.mars_student__car_type_automatic)
        }
    }

    /**
     * Asks the newly shown page to reloadIfPending, so a selection pushed while that page was off
     * screen can load now. Position 0 logs the distance event; any other position logs the price
     * event.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        tabView.animatorHelper.showBarsQuick()
        refreshCurrentFragment()
        if (position == distance) {
            StatLogger.logEvent("evtetec201605", "筛选-距离-陪练列表")
        } else {
            StatLogger.logEvent("evtetec201605", "筛选-价格-陪练列表")
        }
    }

    override fun getFragmentDelegates(): MutableList<FragmentDelegate> =
        ArrayList<FragmentDelegate>().apply {
            add(
                FragmentDelegate(
                    PagerSlidingTabStrip.Tab("距离", "距离"),
                    TaldatorListFragment::class.java,
                    createPageArguments(distance)
                )
            )
            add(
                FragmentDelegate(
                    PagerSlidingTabStrip.Tab("价格", "价格"),
                    TaldatorListFragment::class.java,
                    createPageArguments(price)
                )
            )
        }

    /**
     * Copies the host's arguments and then adds POSITION_KEY, so a host argument named "position"
     * is overwritten by 0 (distance) or 1 (price).
     */
    private fun createPageArguments(position: Int) = Bundle().apply {
        arguments?.let { putAll(it) }
        putInt(POSITION_KEY, position)
    }

    override fun getLayoutResId() = R.layout.fragment_taldator_list_tab

    companion object {
        const val POSITION_KEY = "position"
        const val distance = 0
        const val price = 1
    }

    /**
     * The filter reset runs after the push, so the pages keep the filters they were just given
     * until the next push.
     */
    override fun onLocationChanged(model: LocationModel) {
        selectModel.setAreaCode(model.cityCode)
        refreshFragments(selectModel)
        hideTypeContent(true)
    }

    /**
     * A manually chosen city keeps the panel and its filter choices as they are.
     */
    override fun onSelectedChanged(model: LocationModel) {
        selectModel.setAreaCode(model.cityCode)
        refreshFragments(selectModel)
    }

    /**
     * getFragment can return null for a page that has not been created yet; such pages are skipped
     * rather than updated.
     */
    fun refreshFragments(selectModel: SelectModel) {
        (0 until PAGE_LIMIT).map { getFragment(it) }
            .filter { it != null && it is TaldatorListFragment }
            .forEach {
                (it as TaldatorListFragment).updateSelection(selectModel, taldatorCarType)
            }

        refreshCurrentFragment()
    }

    private fun refreshCurrentFragment() {
        if (currentFragment != null && currentFragment is TaldatorListFragment) {
            (currentFragment as TaldatorListFragment).reloadIfPending()
        }
    }

    override fun getStatName(): String {
        return "陪练列表"
    }

    /**
     * Undoes the registrations made in onInflated, so location callbacks stop reaching this
     * fragment's views.
     */
    override fun onDestroyView() {
        CityLocationManager.getInstance().removeLocationListener(this)
        CityLocationManager.getInstance().removeCityChangeListener(this)
        super.onDestroyView()
    }
}
