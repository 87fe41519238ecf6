/*
 * Shows step four of a car-buying guide: a list of priced car models followed by an "add a car"
 * row, loaded through a presenter for the current area. initData removes duplicate stored
 * step-four car ids, keeps at most 25, and asks the presenter for the whole list. A car picked in
 * the external selector comes back through onActivityResult, which stores its id and asks for that
 * one car. The presenter answers through onGetModelPrice or an error callback, and the append flag
 * picks between prepending rows and replacing the list. recommendModel mirrors the loaded models
 * and drives the 25-car limit and the duplicate check, while area changes reach update and reload
 * everything.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.select.car.library.AscSelectCarLauncher
import cn.callalin.android.select.car.library.AscSelectCarParam

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.InquiryPriceDialog
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem
import com.solvino.qichebaojia.lib.app.buycarguide.four.presenter.BuyCarGuideStepFourPresenter
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.model.entity.event.HomeGuideSyncEvent
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.event.EventUtils
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog

import java.util.Observable
import java.util.Observer

import kotlin.jvm.JvmField

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 五步购车法：第四步 推荐车型信息
 */
class BuyCarGuideStepFourFragment : BaseFragment(), IBuyCarGuideStepFourView, Observer {

    companion object {
        /** 请求码-选择车型 */
        @JvmField
        var REQUEST_SELECT_CAR = 5
    }

    private lateinit var rvData: RecyclerView
    /**
     * Backing list shared with dataAdapter by reference, so every change to it must be followed by
     * a notify call.
     */
    private val items = Items()
    private val dataAdapter = MultiTypeAdapter(items)
    private val modelBinder = ModelItemViewBinder(this)
    /**
     * One instance serves as the "add car" row; the append path later finds it with indexOf to
     * remove it.
     */
    private val selectCarItem = SelectCarItem()
    private val presenter = BuyCarGuideStepFourPresenter()
    /**
     * Loaded models in display order, without the "add car" row; its size is what the 25-car limit
     * checks.
     */
    private val recommendModel: MutableList<CarPriceEntity> = mutableListOf()

    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_four_frag, container, false)

        rvData = view.findViewById(R.id.rv_buy_car_guide_step_four)

        modelBinder.selectModelListener = object : ModelItemViewBinder.OnSelectModelListener {
            override fun onSelectModel() {
                // 点击提交：所选车型
                BuyCarGuideModel.get().save()
                val activity = activity
                if (activity is BuyCarGuideActivity) {
                    // 存储最终车型
                    presenter.addIntentCars(BuyCarGuideModel.get().carIdInFive)
                    // 跳转到下一步
                    activity.next()
                    // 发送消息，同步到首页
                    EventUtils.send(activity, HomeGuideSyncEvent())
                }
            }
        }

        modelBinder.askPriceListener = object : ModelItemViewBinder.OnAskPriceListener {
            override fun onAskPrice(car: CarPriceEntity) {
                val dealer = car.dealer
                val priceDialog = InquiryPriceDialog(
                    listOf(car),
                    listOf(dealer?.id.toString()),
                    EntrancePage.Second.WBGCF,
                    null)
                priceDialog.show(childFragmentManager, "inquiry_price")
            }
        }

        // The adapter chooses a row's binder by the item's class, so models and the "add car" row
        // each need their own registration.
        dataAdapter.register(CarPriceEntity::class.java, modelBinder)
        val selectCarItemViewBinder = SelectCarItemViewBinder()
        selectCarItemViewBinder.setListener(object : SelectCarItemViewBinder.OnSelectCarListener {
            override fun onSelectCar() {
                // 点击添加意向车型
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepFourFragment, "点击添加意向车型")
                // The limit uses recommendModel rather than items, because items may also hold the
                // "add car" row.
                if (recommendModel.size >= 25) {
                    // 如果车型超过25个则不再允许添加车型
                    UiThreadUtils.toast("温馨提示：列表最多可显示25个车型")
                } else {
                    AscSelectCarLauncher.start(
                        this@BuyCarGuideStepFourFragment,
                        AscSelectCarParam.create()
                            .showAllBrand(false)
                            .showAllSerial(false)
                            .showAllModel(false)
                            .showHistory(false)
                            .showNewEnergy(false),
                        REQUEST_SELECT_CAR
                    )
                }
            }
        })
        dataAdapter.register(SelectCarItem::class.java, selectCarItemViewBinder)

        rvData.layoutManager = LinearLayoutManager(view.context)
        rvData.adapter = dataAdapter

        presenter.setView(this)
        // Paired with deleteObserver in onDestroyView; the observer must not outlive the view,
        // because update reaches rvData through initData.
        AreaContext.getInstance().addObserver(this)

        return view
    }

    override fun initData() {
        // Clears old rows first, because the full-load branch of onGetModelPrice appends to items
        // instead of replacing them.
        items.clear()
        dataAdapter.notifyDataSetChanged()
        rvData.scrollToPosition(0)

        showLoadView()
        val carIds = BuyCarGuideModel.get().carIdInFour
            ?.let { ArrayList(it) }
            ?: ArrayList()
        // 去重后最多取25个车型
        val adoptCarIds = io.reactivex.Observable
            .fromIterable(carIds)
            .distinct()
            .take(25)
            .toList()
            .blockingGet()
        // The third argument is false here, while onActivityResult passes true when it fetches a
        // single added car.
        presenter.getModelPrice(adoptCarIds, AreaContext.getInstance().currentAreaCode, false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CAR) {
            if (AscSelectCarLauncher.hasResultExtra(data)) {
                val result = AscSelectCarLauncher.parseResult(data)
                val carId = result!!.carId
                // 记录列表中是否有该车，有则不允许重复添加
                var hasCar = false
                // Entries without a model are skipped, so they never count as duplicates.
                for (carPriceEntity in recommendModel) {
                    val model = carPriceEntity.model ?: continue
                    if (model.id == carId) {
                        hasCar = true
                        break
                    }
                }
                if (hasCar) {
                    // 列表中已有该型号的车辆
                    UiThreadUtils.toast("列表已有此车，不能重复添加")
                } else {
                    // 添加该车到记录
                    BuyCarGuideModel.get().addCarIdInFour(listOf(carId))
                    // 添加该车到总车集
                    BuyCarGuideModel.get().addCarIdToTotal(carId)
                    // 发送事件，同步数据
                    EventUtils.send(activity, HomeGuideSyncEvent())
                    // Dismissed by onGetModelPrice or by either error callback.
                    McbdProgressDialog.showProgress(context)
                    // 获取该车数据
                    presenter.getModelPrice(
                        listOf(carId),
                        AreaContext.getInstance().currentAreaCode, true, true
                    )
                }
            }
        }
    }

    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun onGetModelPrice(itemList: List<CarPriceEntity>?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        // New models go in at index 0, so the added car shows first. For example, 24 models plus
        // one added car makes 25, and the "add car" row is then removed.
        if (append) {
            itemList?.let {
                // 记录车型
                recommendModel.addAll(0, it)
                // 刷新View
                items.addAll(0, it)
                dataAdapter.notifyItemRangeInserted(0, it.size)
                // 如果车型已经达到25个车型，则移除“手动选车”
                if (recommendModel.size >= 25) {
                    // 移除手动选车
                    val indexOf = items.indexOf(selectCarItem)
                    // The row may already be missing, for example after an earlier append reached
                    // 25.
                    if (indexOf >= 0) {
                        items.removeAt(indexOf)
                        dataAdapter.notifyItemRemoved(indexOf)
                    }
                }
                // 滑动到最顶端
                rvData.smoothScrollToPosition(0)
            }
        } else {
            // On an empty result, items stays empty because initData already cleared it.
            if (CollectionUtils.isEmpty(itemList)) {
                showEmpty()
            } else {
                itemList?.let {
                    items.addAll(it)
                    // 记录车型列表，以便后续进行车型筛选判断
                    recommendModel.clear()
                    recommendModel.addAll(it)
                }
                // The "add car" row is shown only below 25 models; loading 25 ids leaves no row to
                // add more.
                if (recommendModel.size < 25) {
                    items.add(selectCarItem)
                }
                dataAdapter.notifyDataSetChanged()
                showContent()
            }
        }
    }

    /**
     * Failures while adding a car only show a toast and leave the current list as it is; failures
     * on a full load replace the screen with the network error state.
     */
    override fun onGetModelPriceNetError(errorCode: Int, msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            UiThreadUtils.toast("添加意向车型失败")
        } else {
            showNetError()
        }
    }

    /**
     * Same as the overload above, except that a full-load failure shows the general error state.
     */
    override fun onGetModelPriceNetError(msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            UiThreadUtils.toast("添加意向车型失败")
        } else {
            showError()
        }
    }

    override fun getStatName(): String? {
        return "五步购车法第四步页"
    }

    override fun onDestroyView() {
        // Stops area updates before the view is torn down, so update cannot call initData on a
        // destroyed view.
        AreaContext.getInstance().deleteObserver(this)
        super.onDestroyView()
    }

    /**
     * Reloads on every area notification, whatever the value of arg.
     */
    override fun update(o: Observable?, arg: Any?) {
        // 地区已切换，刷新数据
        initData()
    }
}
