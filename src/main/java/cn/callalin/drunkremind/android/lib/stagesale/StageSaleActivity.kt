/*
 * Shows a paged, filterable list of CarInfo entries for staged (installment) car sales, filtered
 * by brand, series, down-payment range, sort order and the user's city. The filter state lives in
 * this activity's fields, and every change updates the chip bar with updateConditionViews and then
 * calls refresh, which shows the loading state and asks StageSalePresenter for the first page.
 * Scrolling near the end asks for the next page with the same arguments. The presenter answers
 * through the StageSaleView callbacks, which replace the list, insert pages before a footer item,
 * or switch the error states. Brand, series and city are picked in other activities and come back
 * through onActivityResult. initVariables reads the launch extras before initViews binds the views
 * and creates the presenter.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.widget.StateLayout
import cn.callalin.android.optimus.lib.fragment.Range
import com.solvino.qichebaojia.lib.widget.HorizontalElementView
import cn.callalin.android.optimus.lib.views.TabView
import cn.callalin.android.select.car.library.AscSelectCarParam
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity
import cn.callalin.android.select.car.library.AscSelectCarLauncher
import cn.callalin.android.selectcity.SelectCityStartupActivity
import cn.callalin.drunkremind.android.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import cn.callalin.drunkremind.android.lib.stagesale.presenter.StageSalePresenter
import cn.callalin.drunkremind.android.model.CarInfo
import cn.callalin.drunkremind.android.ui.CityManager
import statistics.EventStatistics
import service.StageSaleServiceImpl
import contract.StageSaleView
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import loadmore.LoadMoreScrollListener
import adapter.SimpleListAdapter
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Acts as the StageSaleView for its presenter and as the click listener for the five condition
 * chips. It keeps one RecyclerView list whose last row is a shared load-more footer.
 */
class StageSaleActivity : BaseActivity(), View.OnClickListener, StageSaleView {
    /**
     * The tab strip drives the filters: tab 0 opens the sort panel, tab 1 opens the brand picker
     * and tab 2 opens the down-payment panel.
     */
    private lateinit var filterTab: TabView
    /**
     * Holds both drop-down panels; while it is visible, back and outside taps close the panels
     * instead of doing anything else.
     */
    private lateinit var filterContainer: ViewGroup
    private lateinit var lvFilterSort: ListView
    private lateinit var layoutFilterDownPayment: View
    private lateinit var hevFilterDownPayment: HorizontalElementView<Range>

    /**
     * The chip bar lists the active brand, series and price filters; tapping a chip removes that
     * filter.
     */
    private lateinit var layoutFilterConditions: View
    private lateinit var tvConditionBrand: TextView
    private lateinit var tvConditionSeries: TextView
    private lateinit var tvConditionSelectSeries: TextView
    private lateinit var tvConditionPrice: TextView
    private lateinit var tvConditionReset: TextView

    // 排序
    private var sortIndex: Int = 0
    /**
     * Stays null when no brand filter is set; the request then sends -1 as the brand id.
     */
    private var brandEntity: AscBrandEntity? = null
    /**
     * A series is only kept together with a brand; initVariables drops a series it cannot match to
     * a brand.
     */
    private var serialEntity: AscSerialEntity? = null

    /**
     * Only used to find the starting priceIndex from the launch extra; all later logic works from
     * priceIndex.
     */
    private var priceRange: Range? = null
    // 价格区间 范围
    private var priceIndex: Int = 0

    /**
     * Created and attached at the end of initViews, so it must not be used before initViews runs.
     */
    private lateinit var presenter: StageSalePresenter
    private lateinit var recyclerView: RecyclerView


    // 排序选项
    private val sortOptions = listOf("默认排序", "首付由低到高", "首付由高到低", "车龄由低到高", "售价由低到高")
    /**
     * Parallel to sortOptions, so sortIndex picks both the label shown and the value sent to the
     * presenter.
     */
    private val sortValues = listOf(11, 130, 131, 40, 20)

    /**
     * Bounds are in units of ten thousand, which is why the labels end in 万; Int.MIN_VALUE and
     * Int.MAX_VALUE mark an open end, and index 0 means no price filter.
     */
    private val priceRanges = listOf(Range(Int.MIN_VALUE, Int.MAX_VALUE), Range(Int.MIN_VALUE, 1), Range(1, 2), Range(2, 3), Range(3, 5), Range(5, Int.MAX_VALUE))

    /**
     * Backs the adapter directly, so any change to items must be followed by an adapter notify
     * call.
     */
    private val items: Items
    private val adapter: MultiTypeAdapter
    /**
     * The same footer instance is reused for every page, so indexOf(loadMoreItem) finds its
     * current row.
     */
    private val loadMoreItem: LoadMoreItem


    init {
        items = Items()
        adapter = MultiTypeAdapter(items)
        loadMoreItem = LoadMoreItem()
    }

    override fun initContentView(): Int {
        return R.layout.optimus__stage_sale_activity
    }

    override fun initVariables(bundle: Bundle) {
        brandEntity = bundle.getSerializable(EXTRA_BRAND) as AscBrandEntity?
        serialEntity = bundle.getSerializable(EXTRA_SERIES) as AscSerialEntity?
        priceRange = bundle.getSerializable(EXTRA_PRICE) as Range?

        if (priceRange != null) {
            // Maps the price passed at launch to its position in priceRanges, which drives both
            // the tag selection and the request bounds.
            priceIndex = priceRanges.indexOf(priceRange!!)
        }

        // Launching with only a series fills in the brand from the series' brandId and brandName,
        // so the chip bar and the request both carry a brand.
        if (serialEntity != null && brandEntity == null) {
            // 设置品牌
            if (serialEntity!!.brandId > 0 && !TextUtils.isEmpty(serialEntity!!.brandName)) {
                brandEntity = AscBrandEntity()
                brandEntity?.id = serialEntity!!.brandId
                brandEntity?.name = serialEntity!!.brandName
            } else {
                // With no usable brand data the series is dropped, because a series chip without a
                // brand chip is never shown.
                serialEntity = null
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        filterTab = findViewById(R.id.tab_stage_sale_filter) as TabView
        filterContainer = findViewById(R.id.fl_stage_sale_filter_container) as ViewGroup
        lvFilterSort = findViewById(R.id.lv_stage_sale_filter_sort) as ListView
        layoutFilterDownPayment = findViewById(R.id.layout_stage_sale_filter_down_payment)
        hevFilterDownPayment = findViewById(R.id.hev_stage_sale_filter_down_payment) as HorizontalElementView<Range>

        layoutFilterConditions = findViewById(R.id.layout_stage_sale_filter_conditions)
        tvConditionBrand = layoutFilterConditions.findViewById(R.id.tv_stage_sale_condition_brand) as TextView
        tvConditionSeries = layoutFilterConditions.findViewById(R.id.tv_stage_sale_condition_series) as TextView
        tvConditionSelectSeries = layoutFilterConditions.findViewById(R.id.tv_stage_sale_condition_select_series) as TextView
        tvConditionPrice = layoutFilterConditions.findViewById(R.id.tv_stage_sale_condition_price) as TextView
        tvConditionReset = layoutFilterConditions.findViewById(R.id.tv_stage_sale_condition_reset) as TextView

        // The state layout wraps the list; its refresh callback reruns the first-page load, for
        // example after an error view is tapped.
        loadView = findViewById(R.id.stage_sale_load_view) as StateLayout
        recyclerView = loadView.findViewById(R.id.rv_stage_sale) as RecyclerView

        loadView.setOnRefreshListener(object : StateLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(5) {
            // Runs when scrolling nears the end; canLoadMore on the footer gates the call so that
            // a request does not start while one is already loading or after the last page.
            override fun onLoadMore() {
                if (loadMoreItem.canLoadMore()) {
                    // Rebinds only the footer row so that it shows the loading state while the
                    // next page is fetched.
                    loadMoreItem.setState(StateLayout.STATE_LOADING)
                    val index = adapter.items.indexOf(loadMoreItem)
                    if (index >= 0) {
                        adapter.notifyItemChanged(index)
                    }

                    // Builds the same arguments as initData. Bounds are scaled by 10000 and
                    // sentinels pass through unchanged: Range(3, 5) is sent as 30000 and 50000,
                    // while Range(5, Int.MAX_VALUE) is sent as 50000 and Int.MAX_VALUE.
                    val from = priceRanges[priceIndex].from
                    val to = priceRanges[priceIndex].to
                    presenter.loadMorePages(
                            if (brandEntity?.id != null) brandEntity!!.id else -1,
                            if (serialEntity?.id != null) serialEntity!!.id else -1,
                            if (from > 0) from * 10000 else from,
                            if (to > 0 && to != Integer.MAX_VALUE) to * 10000 else to,
                            sortValues[sortIndex],
                            CityManager.getInstance().userCityCode)
                }
            }
        })

        // Both item types must be registered before data arrives, because items mixes CarInfo rows
        // with the footer.
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())
        adapter.register(CarInfo::class.java, StageSaleCarBinder())

        // A tap on the container outside a panel closes the panels and clears the tab selection.
        filterContainer.setOnClickListener { hideFilterPanels(true) }
        // Each down-payment tag shows its range label and is marked selected when its position
        // equals priceIndex.
        hevFilterDownPayment.setAdapter { holder, item, position ->
            // 下方的tag
            val nameTv = holder.findViewById(R.id.buy_car_filter_item_name) as TextView?
            if (nameTv != null) {
                nameTv.text = formatPriceRange(item as Range)
            }
            holder.isSelected = priceIndex == position
        }
        // Every tap closes the panel, but the list only reloads when a different range is chosen.
        hevFilterDownPayment.setOnItemClickListener { view, data, item, position ->
            hideFilterPanels(true)

            if (priceIndex != position) {
                priceIndex = position
                updateConditionViews()
                updatePriceSelection()
                refresh()
            }
        }
        hevFilterDownPayment.setData(priceRanges)

        // Index -1 comes from tapping the selected tab again, which just closes the panels.
        filterTab.setOnTabChangeListener { view, index, name ->
            when (index) {
                -1 -> // 重复 -> 取消筛选
                    hideFilterPanels(true)
                // hideFilterPanels(false) keeps this tab highlighted while the other panel is
                // hidden, and then the container is shown for the sort list.
                0 -> {
                    // 排序
                    hideFilterPanels(false)
                    filterContainer.visibility = View.VISIBLE
                    showSortPanel()
                    EventStatistics.onEvent(this@StageSaleActivity, "ershouche-6", "点击 分期购-排序")
                }
                // The brand tab opens no panel here; it clears the tab selection and opens the car
                // picker, whose result arrives in onActivityResult.
                1 -> {
                    // 品牌
                    hideFilterPanels(true)
                    showSelectCar(false)
                    EventStatistics.onEvent(this@StageSaleActivity, "ershouche-6", "点击 分期购-品牌筛选")
                }
                2 -> {
                    // 下方价格
                    hideFilterPanels(false)
                    filterContainer.visibility = View.VISIBLE
                    showDownPaymentPanel()
                    EventStatistics.onEvent(this@StageSaleActivity, "ershouche-6", "点击 分期购-首付筛选")
                }
                else -> {
                }
            }
        }

        tvConditionBrand.setOnClickListener(this@StageSaleActivity)
        tvConditionSeries.setOnClickListener(this@StageSaleActivity)
        tvConditionSelectSeries.setOnClickListener(this@StageSaleActivity)
        tvConditionPrice.setOnClickListener(this@StageSaleActivity)
        tvConditionReset.setOnClickListener(this@StageSaleActivity)

        // Sets the chip bar from the launch extras before any data is loaded.
        updateConditionViews()

        presenter = StageSalePresenter(StageSaleServiceImpl())
        presenter.attachView(this)
    }

    /**
     * Always starts again from the first page with the current filters, which replaces the list
     * when onGetData answers.
     */
    private fun refresh() {
        loadView.showLoading()
        initData()
    }

    /**
     * focusBrand is true only from the "select series" chip, so the picker opens on the current
     * brand; the tab passes false and opens the picker without a focus.
     */
    private fun showSelectCar(focusBrand: Boolean) {
        val param = AscSelectCarParam.create()
                .showAll(true)
                .returnBrand(true)
                .returnSerial(true)
        if (focusBrand) {
            if (brandEntity != null) {
                param.focusBrandId(brandEntity!!.id)
            }
        }
        AscSelectCarLauncher.start(this, param, REQUEST_CODE_BRAND)
    }

    /**
     * Turns the filter state into presenter arguments: -1 for no brand or series, price bounds
     * scaled by 10000 unless they are sentinels or not positive, the sort value for sortIndex, and
     * the user's city code.
     */
    override fun initData() {
        val from = priceRanges[priceIndex].from
        val to = priceRanges[priceIndex].to
        presenter.loadFirstPage(
                if (brandEntity?.id != null) brandEntity!!.id else -1,
                if (serialEntity?.id != null) serialEntity!!.id else -1,
                if (from > 0) from * 10000 else from,
                if (to > 0 && to != Integer.MAX_VALUE) to * 10000 else to,
                sortValues[sortIndex],
                CityManager.getInstance().userCityCode)
    }

    // 显示排序UI
    private fun showSortPanel() {
        // A new adapter is built each time because SortAdapter fixes its selected row when it is
        // constructed.
        val adapter = SortAdapter(this, sortIndex, sortOptions);
        // Picking a row sets the tab label to that option and reloads the list, even when the same
        // row is picked again.
        adapter.setOnItemClickListener { parent, view, position, id ->
            sortIndex = position
            filterTab.setTabText(sortOptions[sortIndex], 0)
            hideFilterPanels(true)
            refresh()
        }
        lvFilterSort.adapter = adapter;
        animateShowPanel(lvFilterSort)
    }

    // 显示下方支付UI
    private fun showDownPaymentPanel() {
        animateShowPanel(layoutFilterDownPayment);
    }

    /**
     * The panel starts shifted up by its own measured height and slides down to its normal place.
     */
    private fun animateShowPanel(view: View) {
        view.visibility = View.VISIBLE;
        ensureViewHeight(view);
        view.translationY = -view.measuredHeight.toFloat();
        view.animate().translationY(0f).start();
    }

    /**
     * A panel that has not been laid out yet reports zero height, so it is measured against the
     * tab width and the window height to give animateShowPanel a real measuredHeight.
     */
    private fun ensureViewHeight(view: View) {
        if (view.height <= 0) {
            // 获取自身高度
            var widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(filterTab.width, View.MeasureSpec.AT_MOST)
            val decorView = getWindow().decorView
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(decorView.height, View.MeasureSpec.AT_MOST));
        }
    }

    /**
     * Hides both panels and the container together; passing true also clears the tab selection,
     * and passing false keeps it for a tab that is about to open its own panel.
     */
    private fun hideFilterPanels(hideFilterTag: Boolean) {
        lvFilterSort.visibility = View.GONE
        layoutFilterDownPayment.visibility = View.GONE
        filterContainer.visibility = View.GONE
        if (hideFilterTag) {
            filterTab.selectTab(-1, true)
        }
    }

    /**
     * The chip rules are: a brand chip when a brand is set; a series chip when the series id is
     * positive; otherwise a "select series" chip, but only when a brand is set; a price chip
     * unless priceIndex is 0; and the whole bar is hidden when there is neither a brand nor a
     * price filter.
     */
    private fun updateConditionViews() {
        if (brandEntity != null) {
            tvConditionBrand.visibility = View.VISIBLE
            tvConditionBrand.text = brandEntity!!.name
        } else {
            tvConditionBrand.visibility = View.GONE
            tvConditionSelectSeries.visibility = View.GONE
        }

        if (serialEntity?.id != null && serialEntity!!.id > 0) {
            tvConditionSeries.visibility = View.VISIBLE
            // Uses the short name of the series when it has one, and the full name otherwise.
            tvConditionSeries.text = serialEntity?.nameAbbr ?: serialEntity?.name
            tvConditionSelectSeries.visibility = View.GONE
        } else {
            tvConditionSeries.visibility = View.GONE
            if (brandEntity != null) {
                tvConditionSelectSeries.visibility = View.VISIBLE
            }
        }
        if (priceIndex == 0) {
            tvConditionPrice.text = null
            tvConditionPrice.visibility = View.GONE
        } else {
            tvConditionPrice.text = formatPriceRange(priceRanges[priceIndex])
            tvConditionPrice.visibility = View.VISIBLE
        }
        if (brandEntity == null && priceIndex <= 0) {
            layoutFilterConditions.visibility = View.GONE
        } else {
            layoutFilterConditions.visibility = View.VISIBLE
        }
    }

    /**
     * Updates the selected state of the tag views that already exist instead of rebinding them;
     * this relies on child i matching priceRanges[i].
     */
    private fun updatePriceSelection() {
        val count = hevFilterDownPayment.childCount
        for (i in 0..count - 1) {
            val child = hevFilterDownPayment.getChildAt(i)
            child.isSelected = priceIndex == i
        }
    }

    /**
     * Examples: Range(Int.MIN_VALUE, 1) gives "1万以下", Range(5, Int.MAX_VALUE) gives "5万以上",
     * Range(2, 3) gives "2-3万", and the range with both ends open gives "全部".
     */
    private fun formatPriceRange(price: Range): String {
        if (price.from == Int.MIN_VALUE && price.to == Int.MAX_VALUE) {
            // 不限
            return "全部"
        } else if (price.from == Int.MIN_VALUE) {
            // 以下
            return "${price.to}万以下"
        } else if (price.to == Int.MAX_VALUE) {
            // 以上
            return "${price.from}万以上"
        }
        return "${price.from}-${price.to}万"
    }

    /**
     * An open filter panel takes the back press first; only with no panel open does back leave the
     * activity.
     */
    override fun onBackPressed() {
        if (filterContainer.visibility == View.VISIBLE) {
            hideFilterPanels(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The request codes tell the city picker's result apart from the car picker's result; the
     * superclass is called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CITY && data != null) {
            val cityCode = data.getStringExtra("RESULT_CITY_CODE")
            val cityName = data.getStringExtra("RESULT_CITY_NAME")
            // 已设置当前地点, 则进行刷新
            CityManager.getInstance().setUserCity(cityCode, cityName)
            // Rebuilds the menu so that onCreateOptionsMenu shows the new city name as the
            // location title.
            invalidateOptionsMenu()
            refresh()
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BRAND && AscSelectCarLauncher.hasResultExtra(data)) {
            val result = AscSelectCarLauncher.parseResult(data)
            // The brand is only replaced when the picker returns one, but the series is always
            // replaced, so a result without a series clears the series filter.
            if (result.brandEntity != null) {
                brandEntity = result.brandEntity
            }
            serialEntity = result.serialEntity
            updateConditionViews()
            refresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The location item shows the current city name and reopens the city picker when tapped.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.optimus__location, menu)
        val locationItem = menu.findItem(R.id.menu_location)
        locationItem.title = CityManager.getInstance().userCityName
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The chosen city comes back through onActivityResult under REQUEST_CODE_CITY; the superclass
     * still handles the item afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_location) {
            val intent = Intent(this, SelectCityStartupActivity::class.java)
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", true)
            intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false)
            intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", true)
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", false)
            startActivityForResult(intent, REQUEST_CODE_CITY)
            EventStatistics.onEvent(this, "ershouche-6", "点击 分期购-地区选择")
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getStatName(): String {
        return "分期购"
    }

    /**
     * Chips act as removals. Clearing the brand also clears the series, because a series needs a
     * brand; reset clears brand, series and price but keeps the sort order.
     */
    override fun onClick(v: View) {
        when (v) {
            tvConditionBrand -> {
                brandEntity = null
                serialEntity = null
                updateConditionViews()
                refresh()
            }
            tvConditionSeries -> {
                serialEntity = null
                updateConditionViews()
                refresh()
            }
            tvConditionSelectSeries -> {
                showSelectCar(true)
            }
            tvConditionPrice -> {
                priceIndex = 0
                updateConditionViews()
                updatePriceSelection()
                refresh()
            }
            tvConditionReset -> {
                brandEntity = null
                serialEntity = null
                priceIndex = 0
                updateConditionViews()
                updatePriceSelection()
                refresh()
            }
        }
    }

    /**
     * The footer is only appended after a non-empty list, so that later pages can be inserted
     * before it.
     */
    override fun onGetData(itemList: List<CarInfo>?) {
        LogUtils.i(TAG, "请求到分期购数据")
        // Replaces the whole list, so a new first page never mixes with older pages; a null or
        // empty result leaves items empty and shows the empty state.
        items.clear()
        if (itemList != null && !itemList.isEmpty()) {
            items.addAll(itemList)
            items += loadMoreItem
        }
        adapter.notifyDataSetChanged()
        // Returns to the top, since the rows above the old scroll position have changed.
        recyclerView.scrollToPosition(0)
        if (adapter.itemCount == 0) {
            loadView.showEmpty()
        } else {
            loadView.showContent()
        }
    }

    /**
     * First-page failures switch the whole state layout; paging failures below only change the
     * footer row.
     */
    override fun onGetDataNetError(msg: String?) {
        LogUtils.i(TAG, "请求分期购数据网络异常${msg}")
        loadView.showNetError()
    }

    override fun onGetDataError(errCode: Int, msg: String?) {
        LogUtils.i(TAG, "请求分期购数据异常${errCode}, ${msg}")
        loadView.showError()
    }

    /**
     * New rows go just before the footer so that it stays last; they are appended only if the
     * footer is missing, and an empty or null page changes nothing.
     */
    override fun onGetMoreData(itemList: List<CarInfo>?) {
        if (itemList != null && !itemList.isEmpty()) {
            val insertAt = items.indexOf(loadMoreItem)
            if (insertAt >= 0) {
                items.addAll(insertAt, itemList)
            } else {
                items.addAll(itemList)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Marks the footer with the network-error state and rebinds only that row, so the rows already
     * loaded stay visible.
     */
    override fun onGetMoreDataNetError(msg: String?) {
        LogUtils.i(TAG, "请求分期购分页数据网络异常${msg}")
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR)
        val index = items.indexOf(loadMoreItem)
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    override fun onGetMoreDataError(errCode: Int, msg: String?) {
        LogUtils.i(TAG, "请求分期购分页数据异常${errCode}, ${msg}")
        loadMoreItem.setState(StateLayout.STATE_ERROR)
        val index = items.indexOf(loadMoreItem)
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Stores on the footer whether another page exists, and rebinds the footer row when it is in
     * the list.
     */
    override fun hasMorePage(hasMore: Boolean) {
        loadMoreItem.setHasMore(hasMore)
        val index = adapter.items.indexOf(loadMoreItem)
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * The sort list adapter; selectedIndex is fixed at construction and marks the current option.
     */
    private class SortAdapter : SimpleListAdapter<String> {
        val selectedIndex: Int

        constructor(context: Context, selectedIndex: Int, displays: List<String>) : super(context, displays) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Reuses convertView when one is given, and otherwise inflates a new row.
         */
        override fun getItemView(item: String, position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.optimus__stage_sale_filter_sort_item, parent, false)
            }
            val tvName = convertView!!.findViewById(R.id.tv_stage_sale_filter_sort_item) as TextView
            tvName.text = getItem(position) as String
            val selected = position == selectedIndex
            tvName.isSelected = selected
            // The selected row gets a tick drawable and the highlight colour; other rows pass 0,
            // which removes any drawable left from a reused view.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (selected) R.drawable.optimus__list_selector_tick else 0, 0)
            tvName.setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.optimus__orange_red_color else R.color.optimus__main_text_icon_color))
            return convertView
        }
    }

    /**
     * The request codes are matched in onActivityResult, and the extra keys are read back in
     * initVariables.
     */
    companion object {
        private const val TAG = "StageSaleActivity"

        private const val REQUEST_CODE_BRAND = 2
        private const val REQUEST_CODE_CITY = 1

        private const val EXTRA_PRICE = "price"
        private const val EXTRA_BRAND = "brand"
        private const val EXTRA_SERIES = "series"

        /**
         * Opens the list with a starting price range; a null context does nothing, and a context
         * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        @JvmStatic
        fun start2(context: Context?, price: Range?) {
            if (context != null) {
                val intent = Intent(context, StageSaleActivity::class.java)
                if (price != null) {
                    intent.putExtra(EXTRA_PRICE, price)
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
        /**
         * Opens the list with a starting brand and/or series; a series without a brand is resolved
         * or dropped in initVariables.
         */
        @JvmStatic
        fun start3(context: Context?, brand: AscBrandEntity?, series: AscSerialEntity?) {
            if (context != null) {
                val intent = Intent(context, StageSaleActivity::class.java)
                if (brand != null) {
                    intent.putExtra(EXTRA_BRAND, brand)
                }
                if (series != null) {
                    intent.putExtra(EXTRA_SERIES, series)
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
