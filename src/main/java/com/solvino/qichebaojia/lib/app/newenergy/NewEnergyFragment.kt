/*
 * Shows a "new energy" car list screen: a hot-brand row, optional top entrance icons from remote
 * config, and sort, price and "more conditions" filter tabs over a RecyclerView with a letter
 * index bar. Each filter change writes into `param`, `extraParam` or `sortType` and then calls
 * getData. getData merges the filters, stamps a request id and asks NewEnergyPresenter for data.
 * The presenter answers through the INewEnergyView callbacks, which drop any reply whose id is not
 * the latest. The removable condition labels are rebuilt from the same filter state, and an
 * AreaContext observer refetches everything when the area changes.
 */
package com.solvino.qichebaojia.lib.app.newenergy

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.MoreConditionResultCallback
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.webview.core.page.AsteroidManager
import cn.callalin.android.core.widget.StateLayout
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionItem
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectionCarConditions
import com.solvino.qichebaojia.lib.app.newenergy.presenter.NewEnergyPresenter
import com.solvino.qichebaojia.lib.app.newenergy.view.INewEnergyView
import com.solvino.qichebaojia.lib.app.newenergy.widget.SelectNewEnergySortLayout
import com.solvino.qichebaojia.lib.model.entity.BrandEntity
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam
import com.solvino.qichebaojia.lib.model.entity.PriceRange
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider
import com.solvino.qichebaojia.lib.widget.ConditionFilterLayout
import com.solvino.qichebaojia.lib.widget.HorizontalElementView
import com.solvino.qichebaojia.lib.widget.McbdHorizontalScrollView
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar
import java.util.Observable
import java.util.Observer
import navigation.UrlRouter

/**
 * Acts as the presenter's view and as an observer of AreaContext. The observer is registered in
 * initViews and removed in onDestroyView.
 */
class NewEnergyFragment : BaseFragment(), INewEnergyView, Observer {

    init {
        // Sets the title shown for this fragment when it is created.
        title = "新能源"
    }

    internal lateinit var recyclerView: RecyclerView
    /**
     * Holds the price range chosen on this screen. It is always sent, and conditions from the
     * "more" screen are kept apart in extraParam.
     */
    internal val param: ConditionSelectCarParam = ConditionSelectCarParam()
    /**
     * Starts at 1, which onGetDataSuccess renders as letter-grouped brand sections with the index
     * bar. Any other value shows one flat serial list.
     */
    private var sortType = 1
    /**
     * Timestamp of the newest request. Replies carrying a different id are ignored, so a slow
     * older response cannot overwrite newer results.
     */
    private var lastRequestId: Long = 0
    /**
     * Capacity 16 matches the sixteen level entries added in initData. The list maps level keys
     * from extraParam to display text for labels.
     */
    private val levelItems = ArrayList<ConditionItem>(16)
    private lateinit var newEnergyPresenter: NewEnergyPresenter

    //- views
    private lateinit var loadingView: StateLayout
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var letterIndexBar: LetterIndexBar
    internal lateinit var appBar: AppBarLayout
    /**
     * Updated by the offset listener. It is 0 when the app bar is fully expanded and grows more
     * negative as it collapses.
     */
    private var appBarOffset: Int = 0  //记录AppBarLayout的滚动位置

    //- 热门品牌
    private lateinit var layoutHotBrandContainer: View
    private lateinit var hevHotBrand: HorizontalElementView<BrandEntity>

    // 筛选
    private lateinit var layoutFilterTab: ConditionFilterLayout
    internal lateinit var layoutFilterSort: SelectNewEnergySortLayout
    internal lateinit var layoutFilterPrice: View
    private lateinit var tvSelectAllPrice: TextView
    private lateinit var hevFilterPrice: HorizontalElementView<PriceRange>
    internal lateinit var filterMask: View
    /**
     * Conditions returned by the more-conditions screen. It is null until that screen reports
     * success, and the reset label sets it back to null.
     */
    internal var extraParam: ConditionSelectCarParam? = null
    private lateinit var ivCharging: ImageView
    private lateinit var vEntranceCharging: TextView
    private lateinit var vEntranceSubsidy: TextView
    private lateinit var ivSubsidy: ImageView
    private lateinit var vTopDivider: View
    private lateinit var vEntranceDivider: View
    private lateinit var vEntranceChargingStrategy: View
    private lateinit var vEntranceCardGuide: View
    private lateinit var layoutTopEntrance: LinearLayout
    private lateinit var layoutSubsidy: LinearLayout
    private lateinit var layoutCharging: LinearLayout

    //- 已选条件Label
    internal lateinit var layoutLabel: View
    private lateinit var svLabel: McbdHorizontalScrollView
    internal lateinit var layoutLabelContainer: ViewGroup
    private lateinit var vLabelScrollMask: View
    private lateinit var tvLabelReset: View
    /**
     * Shows the fade mask over the label strip only while labels extend past the visible scroll
     * window. For example, with scrollX 0, width 300px and 12dp equal to 36px, a 400px container
     * gives 336 < 400, so the mask is shown.
     */
    internal val updateLabelMaskRunnable = object : Runnable {
        override fun run() {
            if (layoutLabel.visibility == View.VISIBLE && svLabel.scrollX + svLabel.width + DimensionUtils.dip2px(12f) < layoutLabelContainer.width) {
                vLabelScrollMask.visibility = View.VISIBLE
            } else {
                vLabelScrollMask.visibility = View.GONE
            }
        }
    }
    /**
     * Delay in milliseconds before the mask check runs, so the label container has been laid out
     * with its new children and reports its width.
     */
    internal val updateLabelMaskDelay = 100L

    /**
     * Binds all views, wires listeners and creates the presenter. It does not load data; initData
     * triggers the first load after this has run.
     */
    override fun initViews(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.mcbd__new_energy_fragment, container, false) as ViewGroup
        // Registered here and removed in onDestroyView, so area changes only refetch while the
        // view exists.
        AreaContext.getInstance().addObserver(this)

        appBar = rootView.findViewById(R.id.layout_new_energy_app_bar)
        ivCharging = rootView.findViewById(R.id.iv_new_energy_charging)
        vEntranceCharging = rootView.findViewById(R.id.tv_new_energy_charging)
        ivSubsidy = rootView.findViewById(R.id.iv_new_energy_subsidy)
        vTopDivider = rootView.findViewById(R.id.view_top_divider)
        vEntranceDivider = rootView.findViewById(R.id.view_entrance_divider)
        vEntranceSubsidy = rootView.findViewById(R.id.tv_new_energy_subsidy)
        layoutTopEntrance = rootView.findViewById(R.id.ll_top_entrance)
        layoutSubsidy = rootView.findViewById(R.id.ll_new_energy_subsidy)
        layoutCharging = rootView.findViewById(R.id.ll_new_energy_charging)
        vEntranceChargingStrategy = rootView.findViewById(R.id.tv_new_energy_charging_strategy)
        vEntranceCardGuide = rootView.findViewById(R.id.tv_new_energy_card_guide)
        // The two guide entrances only record a statistics event on click.
        vEntranceChargingStrategy.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this, "点击充电攻略")
        }
        vEntranceCardGuide.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this, "点击办卡指南")
        }
        layoutHotBrandContainer = rootView.findViewById(R.id.layout_new_energy_hot_brand_container)
        hevHotBrand = rootView.findViewById(R.id.hev_new_energy_hot_brand)
        layoutFilterTab = rootView.findViewById(R.id.layout_new_energy_filter_tab)
        layoutLabel = rootView.findViewById(R.id.layout_new_energy_label)
        svLabel = rootView.findViewById(R.id.scroll_new_energy_label)
        layoutLabelContainer = rootView.findViewById(R.id.layout_new_energy_label_container)
        vLabelScrollMask = rootView.findViewById(R.id.iv_new_energy_label_scroll_mask)
        tvLabelReset = rootView.findViewById(R.id.tv_new_energy_label_reset)
        loadingView = rootView.findViewById(R.id.layout_new_energy_loading)
        recyclerView = rootView.findViewById(R.id.rv_new_energy)
        filterMask = rootView.findViewById(R.id.layout_new_energy_filter_mask_container)
        layoutFilterSort = rootView.findViewById(R.id.layout_new_energy_filter_sort)
        layoutFilterPrice = rootView.findViewById(R.id.layout_new_energy_filter_price_container)
        tvSelectAllPrice = rootView.findViewById(R.id.tv_select_all_price)
        hevFilterPrice = rootView.findViewById(R.id.hev_new_energy_filter_price)
        letterIndexBar = rootView.findViewById(R.id.letter_index_bar)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // A brand tap opens the brand's new-energy list, passing the brand id and name.
        hevHotBrand.setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<BrandEntity> {
            override fun onItemClick(view: View?, list: MutableList<BrandEntity>?, item: BrandEntity?, position: Int) {
                if (item is BrandEntity) {
                    UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击品牌")
                    BrandNewEnergyActivity.launch(activity, item.id, item.name)
                }
            }
        })
        hevHotBrand.setAdapter(object : HorizontalElementView.HEMAdapter<BrandEntity> {
            override fun getView(layout: View, item: BrandEntity?, position: Int) {
                val ivImage = layout.findViewById<ImageView>(R.id.iv_hot_brand_hev_item_image)
                val tvTitle = layout.findViewById<TextView>(R.id.tv_hot_brand_hev_item_title)
                item?.let {
                    tvTitle.text = it.name
                    ImageUtils.displayImageWithSquare(ivImage, it.logoUrl)
                }
            }
        })

        initFilterTab()
        // "#" jumps to the very top and re-expands the app bar. A letter collapses the bar and
        // puts its section's first row at the top, but only in grouped mode and only when the
        // adapter knows the letter.
        letterIndexBar.setOnTouchingLetterChangedListener(object : LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?) {
                recyclerView.stopScroll()
                if ("#".equals(s, true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                    appBar.setExpanded(true, false)
                } else {
                    val adapter = recyclerView.adapter
                    if (adapter is NewEnergyGroupAdapter) {
                        val sectionIdx = adapter.getSectionForLetter(s)
                        val itemIdx = adapter.getSectionIndex(sectionIdx)
                        // A section index of -1 means the letter has no section, so nothing
                        // scrolls.
                        if (sectionIdx != -1) {
                            appBar.setExpanded(false, false)
                            layoutManager.scrollToPositionWithOffset(itemIdx, 0)
                        }
                    }
                }
            }
        })
        // While the bar is not fully collapsed and the grouped list shows its first row, the index
        // highlights "#" to match the top of the list.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                appBarOffset = verticalOffset
                val absOffset = Math.abs(verticalOffset)
                if (absOffset < layout!!.totalScrollRange && recyclerView.adapter is NewEnergyGroupAdapter && layoutManager.findFirstVisibleItemPosition() == 0) {
                    letterIndexBar.chooseLetter("#")
                }
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter = recyclerView.adapter
                if (adapter is NewEnergyGroupAdapter) {
                    val topItemPos = layoutManager.findFirstVisibleItemPosition()
                    // Skips the update when the first row is at the top with the bar fully
                    // expanded, leaving the "#" set by the offset listener. Otherwise it
                    // highlights the letter of the section at the top.
                    if (topItemPos >= 0 && (topItemPos != 0 || appBarOffset != 0)) {
                        val sectionIdx = adapter.getSectionForPosition(topItemPos)
                        if (sectionIdx >= 0) {
                            val topItemLetter = adapter.getLetterForSection(sectionIdx)
                            letterIndexBar.chooseLetter(topItemLetter)
                        }
                    }
                }
            }
        })

        // Retry from an error or empty state reloads hot brands only if the brand row has no
        // children yet. The label strip is left as it is.
        loadingView.setOnRefreshListener {
            getData(hevHotBrand.childCount == 0, false)
        }

        newEnergyPresenter = NewEnergyPresenter()
        newEnergyPresenter.setView(this)

        // Clears both the price and the extra conditions, then refetches and rebuilds the labels,
        // which removes them all. The sort order is kept.
        tvLabelReset.setOnClickListener {
            param.maxPrice = 0
            param.minPrice = 0
            unSelectAllPriceTag()
            extraParam = null
            getData(false, true)
        }

        return rootView
    }

    /**
     * Fills the level lookup before the first load, because updateConditionLabel may need it to
     * name level keys. Then it shows the top entrances and fetches hot brands, list data and
     * labels.
     */
    override fun initData() {
        // 车辆级别,
        levelItems.add(ConditionItem("微型车", "a00"))
        levelItems.add(ConditionItem("小型车", "a0"))
        levelItems.add(ConditionItem("紧凑型车", "a"))
        levelItems.add(ConditionItem("中型车", "b"))
        levelItems.add(ConditionItem("中大型车", "c"))
        levelItems.add(ConditionItem("大型车", "d"))
        levelItems.add(ConditionItem("全部SUV", "otherSUV"))
        levelItems.add(ConditionItem("小型SUV", "suva0"))
        levelItems.add(ConditionItem("紧凑型SUV", "suva"))
        levelItems.add(ConditionItem("中型SUV", "suvb"))
        levelItems.add(ConditionItem("中大型SUV", "suvc"))
        levelItems.add(ConditionItem("大型SUV", "suvd"))
        levelItems.add(ConditionItem("MPV", "mpv"))
        levelItems.add(ConditionItem("跑车", "s"))
        levelItems.add(ConditionItem("皮卡", "pk"))
        levelItems.add(ConditionItem("微面", "mb"))

        initTopEntrance()
        getData(true, true)
    }

    /**
     * Reads entrance config from RemoteConfigValueProvider. The first entry fills the subsidy slot
     * and a second fills the charging slot; any further entries are not shown. With no entries,
     * the whole row and its divider are hidden.
     */
    private fun initTopEntrance() {
        val instance = RemoteConfigValueProvider.getInstance()
        val newEnergyTopEntrance = instance.getNewEnergyTopEntrance()
        if (CollectionUtils.isNotEmpty(newEnergyTopEntrance)) {
            layoutTopEntrance.visibility = View.VISIBLE
            vEntranceDivider.visibility = View.VISIBLE
            ImageUtils.displayImage(ivSubsidy, newEnergyTopEntrance[0].iconUrl)
            vEntranceSubsidy.text = newEnergyTopEntrance[0].title
            layoutSubsidy.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(this, "顶部ICON-点击" + vEntranceSubsidy.text)
                // Type 1 entries open through AsteroidManager with the entry value. Any other type
                // treats the value as a route for UrlRouter.
                if (newEnergyTopEntrance[0].type == 1) {
                    AsteroidManager.getInstance().launch(context, newEnergyTopEntrance[0].value)
                } else {
                    UrlRouter.navigate(newEnergyTopEntrance[0].value)
                }
            }
            if (CollectionUtils.size(newEnergyTopEntrance) > 1) {
                layoutCharging.visibility = View.VISIBLE
                vTopDivider.visibility = View.VISIBLE
                ImageUtils.displayImage(ivCharging, newEnergyTopEntrance[1].iconUrl)
                vEntranceCharging.text = newEnergyTopEntrance[1].title
                layoutCharging.setOnClickListener {
                    UserBehaviorStatisticsUtils.onEvent(this, "顶部ICON-点击" + vEntranceCharging.text)
                    if (newEnergyTopEntrance[1].type == 1) {
                        AsteroidManager.getInstance().launch(context, newEnergyTopEntrance[1].value)
                    } else {
                        UrlRouter.navigate(newEnergyTopEntrance[1].value)
                    }
                }
            } else {
                layoutCharging.visibility = View.GONE
                vTopDivider.visibility = View.GONE
            }
        } else {
            layoutTopEntrance.visibility = View.GONE
            vEntranceDivider.visibility = View.GONE
        }
    }

    /**
     * Central reload used by every filter change. It scrolls to the top, shows loading, optionally
     * fetches hot brands, and then requests the list. updateLabel rebuilds the condition labels;
     * callers that already removed a single label pass false.
     */
    internal fun getData(requestHotBrand: Boolean, updateLabel: Boolean) {
        layoutManager.scrollToPositionWithOffset(0, 0)
        loadingView.showLoading()
        if (requestHotBrand) {
            newEnergyPresenter.getHotBrand()
        }
        // Merges param and then extraParam into a new object, so the request is built without
        // merging into param itself.
        val finalParam = ConditionSelectCarParam()
        finalParam.merge(param)
        extraParam?.let {
            finalParam.merge(it)
        }
        // Stamped just before the request so the view callbacks can match their requestId against
        // it.
        lastRequestId = System.currentTimeMillis()
        newEnergyPresenter.getData(finalParam, sortType, AreaContext.getInstance().currentAreaCode, lastRequestId)
        if (updateLabel) updateConditionLabel()
    }


    /**
     * Tab 0 opens the sort panel, tab 1 the price panel and tab 2 the more-conditions screen. The
     * position numbers used below depend on this addTab order.
     */
    private fun initFilterTab() {
        layoutFilterTab.addTab("按品牌排序")
        layoutFilterTab.addTab("价格")
        layoutFilterTab.addTab("更多条件", R.drawable.mcbd__gengduoxuanze_shaicuan)
        layoutFilterTab.setOnTabClickListener(object : ConditionFilterLayout.OnTabClickListener {
            override fun onTabClicked(tab: ConditionFilterLayout.Tab) {
                // Collapses the app bar so the panel drops down from the tab strip. Stopping the
                // scroll keeps the list from moving beneath it.
                appBar.setExpanded(false)
                recyclerView.stopScroll()

                // A second tap on an open tab closes it. Otherwise any open panel is closed first,
                // so only one panel is shown at a time.
                if (tab.isExpanded) {
                    tab.collapse()
                    closeAllConditionPanel()
                } else {
                    closeAllConditionPanel()
                    // Tab 2 opens a separate screen, so it is never expanded and the mask is not
                    // shown for it.
                    if (tab.position != 2) {
                        tab.expand()
                        filterMask.visibility = View.VISIBLE
                    }
                    when (tab.position) {
                        0 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击排序筛选")
                            animateShowPanel(layoutFilterSort)
                        }
                        1 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击价格筛选")
                            animateShowPanel(layoutFilterPrice)
                        }
                        2 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击更多条件")
                            NewEnergyMoreConditionActivity.launch(activity,
                                    extraParam?.toString(),
                                    param,
                                    1,
                                    object : MoreConditionResultCallback() {
                                        override fun onSuccess(maxSelect: Int, conditionData: String?) {
                                            // The result replaces extraParam outright. The labels
                                            // are rebuilt here, so getData is told not to rebuild
                                            // them again.
                                            extraParam = ConditionSelectCarParam.parse(conditionData)
                                            updateConditionLabel()
                                            getData(false, false)
                                        }
                                    })
                        }
                    }
                }
            }
        })
        // Tapping the dimmed area outside a panel closes it without changing any filter.
        filterMask.setOnClickListener { closeAllConditionPanel() }
        layoutFilterSort.setOnSortSelectedListener(object : SelectNewEnergySortLayout.OnSortSelectedListener {
            override fun onSortSelected(sortType: Int, sortName: String) {
                layoutFilterTab.setTabText(0, sortName)
                closeAllConditionPanel()
                // Choosing the sort already in effect only closes the panel. A new value is stored
                // and the list refetched; the labels stay the same because sort is not a label.
                if (this@NewEnergyFragment.sortType != sortType) {
                    this@NewEnergyFragment.sortType = sortType
                    layoutFilterTab.setTabText(0, sortName)
                    getData(false, false)
                }
            }
        })
        // The "all" price tag goes through the same path as the range tags, using PriceRange.ALL.
        tvSelectAllPrice.setOnClickListener {
            updatePriceTag(it, PriceRange.ALL)
        }
        hevFilterPrice.setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<PriceRange> {
            override fun onItemClick(view: View, list: MutableList<PriceRange>?, item: PriceRange, position: Int) {
                updatePriceTag(view, item)
            }
        })
        hevFilterPrice.setAdapter(object : HorizontalElementView.HEMAdapter<PriceRange> {
            override fun getView(view: View, data: PriceRange, position: Int) {
                val textView = view.findViewById<TextView>(R.id.tv_condition_select_car_item_name)
                val priceStr = data.toString()
                textView?.text = priceStr
                // Stores the range on the tag view. Selection state lives on these child views,
                // and unSelectAllPriceTag clears it.
                view.tag = data
            }
        })

        // Marks "all" as the initial price choice, matching param's initial zero prices.
        tvSelectAllPrice.isSelected = true
        hevFilterPrice.setData(ConditionSelectionCarConditions.CONDITION_PRICE)
    }

    /**
     * Slides a panel down from a start offset equal to its own height. It must be visible and
     * measured first, or it would start from the wrong place.
     */
    internal fun animateShowPanel(panel: View) {
        panel.visibility = View.VISIBLE
        ensureViewHeight(panel)
        panel.translationY = (-panel.measuredHeight).toFloat()
        panel.animate()
                .translationY(0f)
                .start()
    }

    /**
     * Before the first layout the height is 0, so the view is measured within the tab strip width
     * and the window height to get a measuredHeight. The fallback 2048 is only used when no
     * activity window is available.
     */
    private fun ensureViewHeight(view: View) {
        if (view.height <= 0) {
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutFilterTab.width, View.MeasureSpec.AT_MOST)
            val fromHeight = activity?.window?.decorView?.height ?: 2048
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fromHeight, View.MeasureSpec.AT_MOST)
            view.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Cancels running slide animations before hiding, so an animation still in progress does not
     * keep moving a hidden panel.
     */
    internal fun closeAllConditionPanel() {
        filterMask.visibility = View.GONE
        layoutFilterTab.collapseAll()
        layoutFilterSort.animate().cancel()
        layoutFilterPrice.animate().cancel()
        layoutFilterSort.visibility = View.GONE
        layoutFilterPrice.visibility = View.GONE
    }

    /**
     * Tapping the tag that is already selected only closes the panel. Otherwise the tag becomes
     * the only selected one and its range is stored in param at 10000 times the value, for example
     * 10 to 15 becomes 100000 to 150000. Then the list and labels are refreshed.
     */
    private fun updatePriceTag(view: View, item: PriceRange) {
        if (view.isSelected) {
            closeAllConditionPanel()
        } else {
            unSelectAllPriceTag()
            view.isSelected = true
            closeAllConditionPanel()
            param.minPrice = (item.min * 10000).toLong()
            param.maxPrice = (item.max * 10000).toLong()
            getData(false, true)
        }
    }

    /**
     * Iterates the child views rather than the data, because selection is held on the views.
     */
    private fun unSelectAllPriceTag() {
        tvSelectAllPrice.isSelected = false
        for (i in 0 until hevFilterPrice.childCount) {
            val child = hevFilterPrice.getChildAt(i)
            child?.isSelected = false
        }
    }

    /**
     * Rebuilds every label from scratch from param and extraParam. Labels are added in a fixed
     * order: price, fuel, level, structure, seats and special properties.
     */
    private fun updateConditionLabel() {
        layoutLabelContainer.removeAllViews()

        // 价格条件
        if (param.minPrice > 0 || param.maxPrice > 0) {
            // Converts the stored amounts back by dividing by 10000. For Long values this
            // truncates, so 105000 shows as 10.
            val priceRange = PriceRange(param.minPrice / 10000, param.maxPrice / 10000)
            val labelView = addConditionLabelView(priceRange.toString())
            val ivDelete = labelView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
            // Deleting the price label resets the price, removes only this label view, hides the
            // strip if it is now empty, re-checks the mask and refetches without rebuilding the
            // labels.
            ivDelete.setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(v: View) {
                    unSelectAllPriceTag()
                    param.minPrice = 0
                    param.maxPrice = 0
                    layoutLabelContainer.removeView(labelView)
                    layoutLabel.visibility = if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE
                    UiThreadUtils.removeCallbacks2(updateLabelMaskRunnable)
                    UiThreadUtils.postDelayed2(updateLabelMaskRunnable, updateLabelMaskDelay)
                    getData(false, false)
                }
            })
        }

        // 新能源更多条件相关
        extraParam?.let {
            // 新能源燃料类型
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_NEW_ENERGY_FUEL, it.fuelTypeList)
            // 级别
            val levelList = it.levelList
            // Level keys use the local levelItems table, while the other groups use tables from
            // ConditionSelectionCarConditions.
            if (CollectionUtils.isNotEmpty(levelList)) {
                for (key in levelList) {
                    val label = ConditionSelectionCarConditions.getDisplayTextByKey(levelItems, key)
                    val labelView = addConditionLabelView(label)
                    val ivDelete = labelView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
                    ivDelete.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Removes the key from the level list obtained from extraParam before
                            // refetching. The remaining labels are left in place.
                            levelList.remove(key)
                            layoutLabelContainer.removeView(labelView)
                            layoutLabel.visibility = if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE
                            UiThreadUtils.removeCallbacks2(updateLabelMaskRunnable)
                            UiThreadUtils.postDelayed2(updateLabelMaskRunnable, updateLabelMaskDelay)
                            getData(false, false)
                        }
                    })
                }
            }
            // 结构
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_STRUCTURE, it.structList)
            // 座位数
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_SEAT, it.seatList)
            // 特殊
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_SPEC, it.propertiesList)
        }
        // Hides the strip when there are no conditions. The mask check is reposted and any pending
        // one cancelled, so only one check runs after the changes settle.
        layoutLabel.visibility = if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE
        UiThreadUtils.removeCallbacks2(updateLabelMaskRunnable)
        UiThreadUtils.postDelayed2(updateLabelMaskRunnable, updateLabelMaskDelay)
    }

    /**
     * Adds one removable label per selected key, with text looked up in conditionItems. A delete
     * removes the key from the list that was passed in, drops that label and refetches with
     * getData(false, false). An empty list adds nothing.
     */
    private fun addConditionLabelList(conditionItems: MutableList<out ConditionItem>, list: MutableList<String>) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (key in list) {
                val label = ConditionSelectionCarConditions.getDisplayTextByKey(conditionItems, key)
                val labelView = addConditionLabelView(label)
                val ivDelete = labelView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
                ivDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        list.remove(key)
                        layoutLabelContainer.removeView(labelView)
                        layoutLabel.visibility = if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE
                        UiThreadUtils.removeCallbacks2(updateLabelMaskRunnable)
                        UiThreadUtils.postDelayed2(updateLabelMaskRunnable, updateLabelMaskDelay)
                        getData(false, false)
                    }
                })
            }
        }
    }

    /**
     * Inflates one label into the container and sets its text. Callers attach the delete listener
     * to the returned view.
     */
    private fun addConditionLabelView(name: String): View {
        val labelView = LayoutInflater.from(context).inflate(R.layout.mcbd__new_energy_condition_label, layoutLabelContainer, false)
        layoutLabelContainer.addView(labelView)
        val tvName = labelView.findViewById<TextView>(R.id.tv_new_energy_condition_label_text)
        tvName.text = name
        return labelView
    }

    /**
     * Shows the brand row whenever the presenter reports brands.
     */
    override fun onGetHotBrand(brandList: MutableList<BrandEntity>?) {
        hevHotBrand.setData(brandList)
        layoutHotBrandContainer.visibility = View.VISIBLE
    }

    /**
     * On failure the row is cleared and hidden. Its child count then drops to 0, so a later retry
     * refetches brands.
     */
    override fun onGetHotBrandError(errorCode: Int, errorMessage: String?) {
        hevHotBrand.setData(null)
        layoutHotBrandContainer.visibility = View.GONE
    }

    /**
     * Handles only the newest request. Grouped results (sort type 1) get the letter index, with
     * "#" first and each first letter added once in order of appearance. Other sort types show
     * only the first group's serial list and hide the index.
     */
    override fun onGetDataSuccess(data: NewEnergyRsp?, dataSortType: Int, requestId: Long) {
        if (lastRequestId == requestId) {
            // A null response or an empty item list shows the empty state and clears the letter
            // index.
            if (data == null || (data.itemList?.size ?: 0) == 0) {
                loadingView.showEmpty()
                letterIndexBar.setLetterIdxData(null)
                letterIndexBar.visibility = View.GONE
            } else {
                loadingView.showContent()
                if (dataSortType == 1) {
                    recyclerView.adapter = NewEnergyGroupAdapter(data.itemList)
                    val letterIdx = mutableSetOf<String>()
                    letterIdx.add("#")
                    data.itemList.forEach {
                        letterIdx.add(it.firstLetter)
                    }
                    letterIndexBar.setLetterIdxData(letterIdx.toList())
                    letterIndexBar.visibility = View.VISIBLE
                } else {
                    if (CollectionUtils.isNotEmpty(data.itemList)) {
                        recyclerView.adapter = NewEnergyNormalAdapter(data.itemList[0]?.serialList)
                    }
                    letterIndexBar.setLetterIdxData(null)
                    letterIndexBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stale error replies are ignored so they cannot replace newer results. The current one shows
     * the error state and clears the index.
     */
    override fun onGetDataError(dataSortType: Int, requestId: Long) {
        if (lastRequestId == requestId) {
            loadingView.showError()
            letterIndexBar.setLetterIdxData(null)
            letterIndexBar.visibility = View.GONE
        }
    }

    /**
     * Same as onGetDataError, but shows the network-error state instead.
     */
    override fun onGetDataNetError(dataSortType: Int, requestId: Long) {
        if (lastRequestId == requestId) {
            loadingView.showNetError()
            letterIndexBar.setLetterIdxData(null)
            letterIndexBar.visibility = View.GONE
        }
    }

    /**
     * Statistics name for this page, used together with isStatistic.
     */
    override fun getStatName(): String {
        return "首页-新能源"
    }

    override fun isStatistic(): Boolean {
        return true
    }

    /**
     * Reacts only to AreaContext changes. It reloads hot brands, data and labels, because getData
     * sends the current area code.
     */
    override fun update(o: Observable?, arg: Any?) {
        when (o) {
            is AreaContext -> {
                getData(true, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addObserver call in initViews, so area changes stop reaching a view that no
        // longer exists.
        AreaContext.getInstance().deleteObserver(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewEnergyFragment()
    }
}
