/*
 * Runs the second step of a car-buying guide. It shows the conditions chosen earlier as horizontal
 * chips, loads recommended car series through a presenter, lets the user add more series through a
 * car picker, and lets them pick which ones to keep. initViews wires the views and listeners.
 * initData resets the list, chips and selection, then asks the presenter for recommendations. The
 * presenter answers through the IBuyCarGuideStepTwoView callbacks, which fill both the adapter
 * items and seriesList, two lists kept in step. Confirming writes the selected ids into the shared
 * BuyCarGuideModel and moves the host activity forward.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.widget.StateLayout
import cn.callalin.android.select.car.library.AscSelectCarParam
import cn.callalin.android.select.car.library.AscSelectCarResult
import cn.callalin.android.select.car.library.AscSelectCarLauncher

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment
import com.solvino.qichebaojia.lib.app.buycarguide.two.presenter.BuyCarGuideStepTwoPresenter
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.model.entity.event.HomeGuideSyncEvent
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.PreferenceUtils
import com.solvino.qichebaojia.lib.utils.event.EventUtils

import kotlin.jvm.JvmField

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BuyCarGuideStepTwoFragment : BaseFragment(), View.OnClickListener, SerialItemViewBinder.OnSelectSerialListener, IBuyCarGuideStepTwoView {

    companion object {
        /**
         * Request code passed to AscSelectCarLauncher.start and matched again in onActivityResult
         * to recognise the picker's answer.
         */
        @JvmField
        var REQUEST_SELECT_SERIAL = 3
    }

    private lateinit var conditionRecyclerView: RecyclerView
    private lateinit var tvModify: TextView
    private lateinit var tvAddCar: TextView
    private lateinit var loadViewData: StateLayout
    private lateinit var rvData: RecyclerView
    private lateinit var tvConfirm: TextView
    private lateinit var conditionAdapter: BuyCarStepConditionAdapter
    private val serialItemViewBinder = SerialItemViewBinder(this)
    private lateinit var dataAdapter: MultiTypeAdapter
    private lateinit var layoutBottomSure: View
    private var seriesDataPresenter = BuyCarGuideStepTwoPresenter()
    /**
     * Series currently on screen, in the same order as the adapter items; used for the duplicate
     * check when adding a car and for the 25-item limit.
     */
    private val seriesList: MutableList<DnaResultItem> = ArrayList()
    private var resultAdapter: ResultAdapter? = null
    /**
     * Price bounds copied from step one when the fragment is constructed; getPriceCondition
     * compares against them to tell an open price end from a real limit.
     */
    private var mMax = BuyCarGuideStepOneFragment.mMax
    private var mMin = BuyCarGuideStepOneFragment.mMin

    override fun getStatName(): String? {
        return "五步购车法第二步页"
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_two_frag, container, false)
        conditionRecyclerView = view.findViewById(R.id.condition_RecyclerView)
        tvModify = view.findViewById(R.id.tv_buy_car_guide_step_two_modify)
        tvAddCar = view.findViewById(R.id.tv_buy_Car_guide_step_two_add_car)
        loadViewData = view.findViewById(R.id.load_buy_car_guide_step_two)
        rvData = view.findViewById(R.id.rv_buy_car_guide_step_two_data)
        layoutBottomSure = view.findViewById(R.id.ll_bottom_sure)
        tvConfirm = view.findViewById(R.id.tv_buy_car_guide_step_two_confirm)
        conditionRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        conditionAdapter = BuyCarStepConditionAdapter()
        conditionRecyclerView.adapter = conditionAdapter
        loadViewData.setOnRefreshListener(object : StateLayout.OnRefreshListener {
            override fun onRefresh() {
                loadViewData.showLoading()
                initData()
            }
        })
        val emptyView = LayoutInflater.from(context).inflate(R.layout.mcbd__buy_car_step_two_empty_layout, loadViewData, false)
        // Delegates to tvModify so the empty-state button takes the same path as the top "modify"
        // link, logging the stat event and returning the guide to page 0.
        emptyView.findViewById<TextView>(R.id.tv_go_modify).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvModify.performClick()
            }
        })
        loadViewData.setEmptyView(emptyView)

        rvData.layoutManager = LinearLayoutManager(rvData.context)

        dataAdapter = MultiTypeAdapter()
        dataAdapter.register(DnaResultItem::class.java, serialItemViewBinder)
        rvData.adapter = dataAdapter

        resultAdapter = ResultAdapter(view.context, null)

        // Any scroll state change cancels the pending tip-hide task.
        rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                hideTipPop()
            }
        })

        seriesDataPresenter.setView(this)
        serialItemViewBinder.setListener(this)

        tvAddCar.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
        tvModify.setOnClickListener(this)
        return view
    }

    /**
     * Also run from the StateLayout refresh listener after an error, so it must fully reset: shown
     * series, scroll position, chips and selection are cleared, and the confirm bar stays hidden
     * until a response arrives.
     */
    override fun initData() {
        seriesList.clear()
        if (CollectionUtils.isNotEmpty(dataAdapter.items)) {
            dataAdapter.items.clear()
            dataAdapter.notifyDataSetChanged()
        }

        rvData.scrollToPosition(0)

        layoutBottomSure.visibility = View.GONE

        val labelList = ArrayList<String>()
        // With groupNumberInOne 1, only the recommendation label is shown. With 2, or with any
        // maxPrice of 0 or more, the price label comes first and then every purpose label.
        // Otherwise the chip row is left empty.
        if (BuyCarGuideModel.get().groupNumberInOne == 1) {
            labelList.add(BuyCarGuideModel.get().recommendInOne.label)
        } else if (BuyCarGuideModel.get().groupNumberInOne == 2 || BuyCarGuideModel.get().maxPrice >= 0) {
            labelList.add(getPriceCondition())
            BuyCarGuideModel.get().purposeInOne.forEach {
                labelList.add(it.label)
            }
        }
        conditionAdapter.setData(labelList)
        conditionAdapter.notifyDataSetChanged()

        // Drops selections from an earlier load so they don't carry over; the confirm text is
        // reset to match the empty selection.
        serialItemViewBinder.clearState()

        tvConfirm.text = "确定意向车型"

        loadViewData.showLoading()
        seriesDataPresenter.loadRecommendSeries()
    }

    /**
     * An upper bound equal to either mMin or mMax counts as open. Example, assuming mMin 0 and
     * mMax 100: min 0 and max 20 gives "20万以下"; min 10 and max 100 gives "10万以上"; min 10 and max
     * 20 gives "10-20万"; min 0 and max 0 gives "全部价格".
     */
    private fun getPriceCondition(): String {
        val minPrice = BuyCarGuideModel.get().minPrice
        val maxPrice = BuyCarGuideModel.get().maxPrice

        var n: String
        when {
            // 全部价格
            minPrice == mMin && (maxPrice == mMin || maxPrice == mMax) -> n = "全部价格"
            // xxx万以下
            minPrice == mMin -> n = "${maxPrice}万以下"
            // xxx万以上
            maxPrice == mMin || maxPrice == mMax -> n = "${minPrice}万以上"
            // xx万-xx万
            else -> n = "$minPrice-${maxPrice}万"
        }

        return n
    }

    /**
     * Acts only on a successful picker result that carries extras. A series already in seriesList
     * gets a toast and no request. Otherwise the presenter fetches that one series, and the reply
     * arrives in onGetSeriesData or one of the two failure callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_SERIAL && AscSelectCarLauncher.hasResultExtra(data)) {
            val result: AscSelectCarResult = AscSelectCarLauncher.parseResult(data)
            val serialId = result.serialId
            for (dataItem in seriesList) {
                if (dataItem.serial.id == serialId) {
                    UiThreadUtils.toast("列表已有此车，不能重复添加")
                    return
                }
            }

            seriesDataPresenter.getSeriesData(listOf(serialId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending tip-hide task so it cannot run after the fragment is destroyed.
        UiThreadUtils.removeCallbacks2(hideTipTask)
    }

    override fun onClick(v: View?) {
        if (v == tvModify) {
            // A detached fragment has no activity, so the click is ignored.
            val activity = activity ?: return
            UserBehaviorStatisticsUtils.onEvent(this, "点击顶部标签栏-修改")
            if (activity is BuyCarGuideActivity) {
                activity.gotoPage(0)
            }
        } else if (v == tvAddCar) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击添加意向车型")
            val param = AscSelectCarParam.create()
                    .showAllBrand(false)
                    .showAllSerial(false)
                    .showAllModel(false)
                    .selectModel(false)
            AscSelectCarLauncher.start(this, param, REQUEST_SELECT_SERIAL)
        } else if (v == tvConfirm) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击确定意向车型")
            // Confirming needs at least one selected series.
            if (CollectionUtils.isEmpty(serialItemViewBinder.getSelectedSeries())) {
                UiThreadUtils.toast("请至少选中一辆车")
            } else {
                val selectedSerialIds = serialItemViewBinder.getSelectedSeries().map { it.serial.id }
                // The ids are saved to the model, persisted and broadcast as a HomeGuideSyncEvent
                // whatever the host is. Registering intent cars and advancing happen only when the
                // host is BuyCarGuideActivity.
                BuyCarGuideModel.get().setSeriesIdInTwo(selectedSerialIds)
                BuyCarGuideModel.get().save()
                EventUtils.send(activity, HomeGuideSyncEvent())
                val activity = activity
                if (activity is BuyCarGuideActivity) {
                    seriesDataPresenter.addIntentCars(selectedSerialIds)
                    activity.next()
                }
            }
        }
    }

    /**
     * Records in the model whether the recommendation came back empty, saves it and broadcasts the
     * sync event before updating the UI. An empty result shows the empty view and hides the
     * confirm bar. Otherwise the adapter gets a fresh Items list, and seriesList is refilled to
     * mirror it.
     */
    override fun onGetRecommendSerials(itemList: MutableList<DnaResultItem>?) {
        BuyCarGuideModel.get().setRecommendEmptyInTwo(CollectionUtils.isEmpty(itemList))
        BuyCarGuideModel.get().save()
        EventUtils.send(activity, HomeGuideSyncEvent())
        if (CollectionUtils.isEmpty(itemList)) {
            loadViewData.showEmpty()
            layoutBottomSure.visibility = View.GONE
        } else {
            val items = Items()
            if (itemList != null) {
                items.addAll(itemList)
                seriesList.clear()
                seriesList.addAll(itemList)
            }
            // The add button is made visible again here, undoing any hide caused by reaching the
            // 25-series limit earlier.
            tvAddCar.visibility = View.VISIBLE
            dataAdapter.items = items
            dataAdapter.notifyDataSetChanged()
            loadViewData.showContent()
            layoutBottomSure.visibility = View.VISIBLE

            showTipPop()
        }
    }

    /**
     * Only the first time, tracked by a stored preference flag: the flag is set and hideTipTask is
     * scheduled 5000 ms later. Later loads skip this.
     */
    private fun showTipPop() {
        if (!PreferenceUtils.getBoolean("buy_car_guide_two_tip", false)) {
            PreferenceUtils.putBoolean("buy_car_guide_two_tip", true)
            UiThreadUtils.postDelayed2(hideTipTask, 5000)
        }
    }

    private fun hideTipPop() {
        UiThreadUtils.removeCallbacks2(hideTipTask)
    }

    /**
     * The error views let the user refresh, which re-runs initData.
     */
    override fun onGetRecommendSerialsError(errorCode: Int, msg: String?) {
        loadViewData.showError()
        layoutBottomSure.visibility = View.GONE
    }

    override fun onGetRecommendSerialsNetError(msg: String?) {
        loadViewData.showNetError()
        layoutBottomSure.visibility = View.GONE
    }

    override fun onGetSeriesDataFailed(errorCode: Int, msg: String?) {
        UiThreadUtils.toast("添加意向车型失败")
    }

    override fun onGetSeriesDataNetError(msg: String?) {
        UiThreadUtils.toast("添加意向车型失败")
    }

    /**
     * A null list is ignored. When the adapter is empty, a new Items list is installed and
     * seriesList is cleared, so both start together. New series go to the top of both lists and
     * are pre-selected. notifyItemRangeInserted(0, size) matches the insert at index 0; for
     * example, 3 shown plus 1 added inserts one row at position 0, leaving 4.
     */
    override fun onGetSeriesData(itemList: List<DnaResultItem>?) {
        if (itemList != null) {
            val items: Items
            if (CollectionUtils.isNotEmpty(dataAdapter.items)) {
                items = dataAdapter.items as Items
            } else {
                items = Items()
                seriesList.clear()
                dataAdapter.items = items
            }

            seriesList.addAll(0, itemList)

            itemList.forEach { serialItemViewBinder.select(it) }

            items.addAll(0, itemList)
            dataAdapter.notifyItemRangeInserted(0, itemList.size)

            // At 25 or more series the add button is hidden, so the picker cannot push the list
            // further.
            if (seriesList.size >= 25) {
                tvAddCar.visibility = View.GONE
            }

            // Scrolls back to the top, where the new series were inserted.
            rvData.smoothScrollToPosition(0)

            loadViewData.showContent()
            layoutBottomSure.visibility = View.VISIBLE
        }
    }

    /**
     * The button shows the selection count; with 3 selected it reads "确定意向车型（3）". An empty list
     * falls back to the plain label.
     */
    override fun onSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>) {
        if (CollectionUtils.isNotEmpty(serialList)) {
            tvConfirm.text = "确定意向车型（${CollectionUtils.size(serialList)}）"
        } else {
            tvConfirm.text = "确定意向车型"
        }
    }

    /**
     * Same labelling as onSelectSerial, so the count stays right after a deselect.
     */
    override fun onUnSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>) {
        if (CollectionUtils.isNotEmpty(serialList)) {
            tvConfirm.text = "确定意向车型（${CollectionUtils.size(serialList)}）"
        } else {
            tvConfirm.text = "确定意向车型"
        }
    }

    /**
     * Posted by showTipPop and removed on scroll and in onDestroy; running it only cancels itself
     * through hideTipPop.
     */
    private val hideTipTask = object : Runnable {
        override fun run() {
            hideTipPop()
        }
    }
}
