/*
 * Shows the fifth step of a car-buying guide as a list: one row of top entrance icons followed by
 * the model rows returned by the presenter for the guide's chosen car id and the current area
 * code. The presenter reports back through onGetData or one of the two error callbacks, which
 * switch the load, empty, error or content state. A successful load also keeps a copy of the rows
 * in selectedPriceCar, which the entrance callbacks and the two bottom buttons read. The fragment
 * observes AreaContext from initViews until onDestroyView, so an area change reloads the list.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView


import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem
import com.solvino.qichebaojia.lib.app.buycarguide.five.presenter.BuyCarGuideStepFivePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.five.view.IBuyCarGuideStepFiveView
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

import java.util.Observable
import java.util.Observer

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.json.JSONObject

class BuyCarGuideStepFiveFragment : BaseFragment(),
        View.OnClickListener, TopEntranceViewBinder.OnEntranceClickListener,
        IBuyCarGuideStepFiveView, Observer {
    /**
     * Shared with dataAdapter, so any change here must be followed by a notify call to reach the
     * RecyclerView.
     */
    private val items = Items()
    private val dataAdapter = MultiTypeAdapter(items)
    private val topEntranceItem: TopEntranceItem = TopEntranceItem()
    private val presenter = BuyCarGuideStepFivePresenter()
    private lateinit var rvData: RecyclerView
    private lateinit var tvHelpChoose: TextView
    private lateinit var tvAddToCompare: TextView
    /**
     * Null until the first non-empty load, then replaced on each one; an empty or failed load
     * leaves the previous list in place.
     */
    private var selectedPriceCar: List<ModelItem>? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.mcbd__buy_car_guide_step_five_frag, container, false)
        rvData = rootView.findViewById(R.id.rv_buy_car_guide_step_five) as RecyclerView
        tvHelpChoose = rootView.findViewById(R.id.tv_buy_car_guide_step_five_help_choose) as TextView
        tvAddToCompare = rootView.findViewById(R.id.tv_buy_car_guide_step_five_add_to_compare) as TextView
        // Both binders get this fragment as their listener, so the entrance clicks land in the
        // onClick callbacks below.
        dataAdapter.register(TopEntranceItem::class.java, TopEntranceViewBinder(this))
        dataAdapter.register(ModelItem::class.java, ModelItemViewBinder(this))
        rvData.layoutManager = LinearLayoutManager(rvData.context)
        rvData.adapter = dataAdapter

        tvHelpChoose.setOnClickListener(this)
        tvAddToCompare.setOnClickListener(this)

        // Set before any load so the presenter's callbacks have a view to reach.
        presenter.setView(this)

        // 地区变化时重新加载数据
        AreaContext.getInstance().addObserver(this)

        return rootView
    }

    /**
     * Runs on first load, on refresh and on every area change, each time restarting from the top
     * with the current area code.
     */
    override fun initData() {
        showLoadView()
        rvData.scrollToPosition(0)

        val carIdInFive = BuyCarGuideModel.get().carIdInFive
        presenter.getData(carIdInFive, AreaContext.getInstance().currentAreaCode)
    }

    override fun onClickRedPackage() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车红包")
        UrlRouter.open(CallalinConfig.getCurrentActivity(), "http://share.m.carpromo.example/activity.carpromo.example/qichebaojia-300-red-packet/")
    }

    override fun onClickChange() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-置换买车")
        UrlRouter.open(context, "http://share.m.carpromo.example/activity.carpromo.example/ershouche-exchange/")
    }

    override fun onClickCalculator() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车计算")

        // Does nothing until a load has produced at least one row.
        if (selectedPriceCar == null || selectedPriceCar!!.isEmpty()) {
            return
        }
        val model = selectedPriceCar!![0].carPriceEntity.model
        // Only the first row is used, and its price falls back through local dealer, then national
        // dealer, then model price. Example: local 0 and national 125000 gives a total of 125000.
        var totalPrice = selectedPriceCar!![0].carPriceEntity.localDealerPrice
        if (totalPrice <= 0) {
            totalPrice = selectedPriceCar!![0].carPriceEntity.nationalDealerPrice
        }
        if (totalPrice <= 0) {
            totalPrice = selectedPriceCar!![0].carPriceEntity.model.price
        }

        val carInfo = CarInfoModel.Builder()
                .carTypeId(model.id)
                .carTypeName(model.name)
                .serialId(model.serialId)
                .serialName(model.serialName)
                .year(model.year)
                .totalPrice(totalPrice)
                .build()
        CalculatorActivity.launch(context, carInfo,
                null,
                false, null)
    }

    override fun onClickPickupCar() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-提车作业")
        UrlRouter.navigate("http://saturn.nav.callalin.cn/tag/detail?tagId=299")
    }

    /**
     * Views are matched by identity, so only the two bottom buttons react.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvHelpChoose -> {
                UserBehaviorStatisticsUtils.onEvent(this, "点击朋友帮选车")
                // Only null is checked; an empty list still navigates, with an empty car list.
                if (selectedPriceCar == null) {
                    return
                }
                val sb = StringBuilder()
                sb.append("http://saturn.nav.callalin.cn/topic/publish?topicType=103&carList=[")
                // 每个车系只加入一次，最多 4 个车系
                val selectedSerials = HashSet<Long?>()
                var index = 0
                var i = 0
                val size = selectedPriceCar!!.size
                while (i < size) {
                    val carPriceItem = selectedPriceCar!![i]
                    val serialId = carPriceItem.carPriceEntity?.model?.serialId
                    // The set holds nullable ids, so rows with no serial id all count as one
                    // serial.
                    if (selectedSerials.contains(serialId)) {
                        i++
                        continue
                    }
                    selectedSerials.add(carPriceItem.carPriceEntity?.model?.serialId)

                    // index counts appended entries, so the comma goes before every entry except
                    // the first.
                    if (index != 0) {
                        sb.append(",")
                    }
                    val json = JSONObject()
                    json.put("carId", carPriceItem.carPriceEntity?.model?.serialId)
                    json.put("carLogo", carPriceItem.carPriceEntity?.model?.serialLogoUrl)
                    json.put("carName", carPriceItem.carPriceEntity?.model?.serialName)
                    sb.append(json.toString())
                    index++

                    if (selectedSerials.size >= 4) {
                        // Stops after the fourth distinct serial. Example: serials A, A, B, C, D,
                        // E add A, B, C and D.
                        break
                    }
                    i++
                }
                sb.append("]")
                UrlRouter.navigate(sb.toString())
            }
            tvAddToCompare -> {
                UserBehaviorStatisticsUtils.onEvent(this, "点击加入车库")
                // The block reads selectedPriceCar when it runs, and shows its messages through
                // UiThreadUtils.
                CallalinConfig.execute {
                    if (selectedPriceCar == null) {
                        return@execute
                    }

                    val dao = DuiBiDataOperate.getInstance()
                    for (item in selectedPriceCar!!) {
                        // Models already stored are skipped and do not count toward the limit.
                        if (dao.exist(item.carPriceEntity.model.id.toInt())) {
                            continue
                        }
                        // The limit is checked before each add, so cars added before it is reached
                        // stay stored and the success message is not shown. Example: with 19
                        // stored and two new rows, the first is added and the second triggers the
                        // full message.
                        if (dao.count >= 20) {
                            UiThreadUtils.toast("车库已满，请清理车库后重试")
                            return@execute
                        }

                        dao.addCar(item.carPriceEntity.model)
                    }
                    UiThreadUtils.toast("加入车库成功")
                }
            }
        }

    }

    /**
     * initData shows the load view again itself.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun getStatName(): String? {
        return "五步购车法第五步页"
    }

    override fun onGetData(result: List<ModelItem>?) {
        // Null or empty results show the empty state without clearing the rows already shown.
        if (CollectionUtils.isEmpty(result)) {
            showEmpty()
            return
        }
        showContent()
        if (result != null) {
            this.items.clear()
            // The entrance row is always first, ahead of the model rows.
            this.items.add(topEntranceItem)
            this.items.addAll(result)
            // Stores a separate list so later changes to result do not affect the button handlers.
            this.selectedPriceCar = result.toList()
            dataAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The overload with an error code shows the general error state, while the one without shows
     * the network error state.
     */
    override fun onGetDataNetError(errorCode: Int, msg: String?) {
        showError()
    }

    override fun onGetDataNetError(msg: String?) {
        showNetError()
    }

    /**
     * Any change to the observed area context reloads; the argument is ignored.
     */
    override fun update(observable: Observable?, arg: Any?) {
        initData()
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, so a later area change cannot call initData on
        // views that no longer exist.
        AreaContext.getInstance().deleteObserver(this)
        super.onDestroyView()
    }
}
