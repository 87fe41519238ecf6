/*
 * Shows step three of the buying guide: a list of recommended car models with an "add car" row at
 * the end, where the user picks which models to carry forward. The presenter loads the first list
 * from ids held in the shared BuyCarGuideModel and answers through the view callbacks below.
 * Adding or replacing a car opens the external car picker, and its result comes back in
 * onActivityResult before going to the presenter. The ids of selected cars live in
 * BuyCarGuideModel, so the confirm button reads them from there rather than from this fragment.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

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
import cn.callalin.android.select.car.library.AscSelectCarParam
import cn.callalin.android.select.car.library.AscSelectCarResult
import cn.callalin.android.select.car.library.AscSelectCarLauncher

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem
import com.solvino.qichebaojia.lib.app.buycarguide.three.presenter.BuyCarGuideStepThreePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.three.view.IBuyCarGuideStepThreeView
import com.solvino.qichebaojia.lib.model.entity.RecommendCar
import com.solvino.qichebaojia.lib.model.entity.event.HomeGuideSyncEvent
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.event.EventUtils
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog

import java.util.ArrayList

import kotlin.jvm.JvmField

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 五步购车法，第三步
 * 意向车款
 */
class BuyCarGuideStepThreeFragment : BaseFragment(), IBuyCarGuideStepThreeView {

    /**
     * Holds the car rows and at most one selectCarItem row; the adapter reads this same list, so
     * each change here needs a matching notify call.
     */
    private val items: Items = Items()
    private var dataAdapter: MultiTypeAdapter = MultiTypeAdapter(items)

    /**
     * Created in initViews; onGetModelData and onGetModelForChangeData call it, so those callbacks
     * need initViews to have run first.
     */
    private lateinit var modelBinder: ModelItemViewBinder

    private lateinit var rvData: RecyclerView
    private lateinit var tvConfirm: TextView

    /**
     * One shared instance, so items.indexOf can find this row again and remove it once the 25-car
     * limit is reached.
     */
    private val selectCarItem: SelectCarItem = SelectCarItem()

    private val presenter: BuyCarGuideStepThreePresenter = BuyCarGuideStepThreePresenter()

    /**
     * Only the car rows, kept in the same order as in items because both lists get insertions at
     * index 0; it drives the 25-car limit and the duplicate checks.
     */
    private val recommendModel: MutableList<RecommendCar> = ArrayList()
    /**
     * The row being replaced, kept across the picker screen and the network call so the change
     * callback knows which position to overwrite.
     */
    private var modelToChange: RecommendCar? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_three_frag, container, false)

        rvData = view.findViewById(R.id.rv_buy_car_guide_step_three)
        tvConfirm = view.findViewById(R.id.tv_buy_car_guide_step_three_confirm)

        modelBinder = ModelItemViewBinder(activity, this)
        modelBinder.setSelectListener(object : ModelItemViewBinder.OnSelectModelListener {
            override fun onSelectModel() {
                updateConfirmButton()
            }
        })
        modelBinder.setChangeListener(object : ModelItemViewBinder.OnChangeModelListener {
            override fun onChange(model: RecommendCar) {
                // Must be stored before launching the picker, because the result arrives
                // asynchronously in onActivityResult.
                modelToChange = model
                // Passes the current row's serialId into the picker, unlike the add flow below.
                AscSelectCarLauncher.start(
                        this@BuyCarGuideStepThreeFragment,
                        AscSelectCarParam.create()
                                .showAllBrand(false)
                                .showAllSerial(false)
                                .showAllYear(false)
                                .showAllModel(false)
                                .showHistory(false)
                                .serialId(model.model.serialId),
                        REQUEST_CHANGE_CAR)
            }
        })
        dataAdapter.register(RecommendCar::class.java, modelBinder)

        val selectCarBinder = SelectCarItemViewBinder()
        selectCarBinder.setListener(object : SelectCarItemViewBinder.OnSelectCarListener {
            override fun onSelectCar() {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepThreeFragment, "点击添加意向车型")
                // The limit counts every listed car, not only the selected ones; at 25 the picker
                // is never opened.
                if (recommendModel.size >= 25) {
                    UiThreadUtils.toast("温馨提示：列表最多可显示25个车型")
                } else {
                    AscSelectCarLauncher.start(
                            this@BuyCarGuideStepThreeFragment,
                            AscSelectCarParam.create()
                                    .showAllBrand(false)
                                    .showAllSerial(false)
                                    .showAllYear(false)
                                    .showAllModel(false)
                                    .showHistory(false),
                            REQUEST_SELECT_CAR
                    )
                }
            }
        })
        dataAdapter.register(SelectCarItem::class.java, selectCarBinder)

        rvData.layoutManager = LinearLayoutManager(view.context)
        rvData.adapter = dataAdapter

        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepThreeFragment, "点击确定意向车型")

                // The selection comes from the shared model, which the binder's select and
                // unSelect calls and replaceCarIdInThree keep up to date.
                val selectedCars = BuyCarGuideModel.get().selectedCarIdInThree
                if (CollectionUtils.isEmpty(selectedCars)) {
                    UiThreadUtils.toast("请至少选中一辆车")
                } else {
                    val activity = this@BuyCarGuideStepThreeFragment.activity
                    BuyCarGuideModel.get().addCarIdInFour(selectedCars)
                    // Walks the selected ids from the last index to the first, calling
                    // addCarIdToTotal once per id.
                    for (i in selectedCars.indices.reversed()) {
                        BuyCarGuideModel.get().addCarIdToTotal(selectedCars[i])
                    }
                    // The model updates above happen whatever the host is; recording intent cars
                    // and moving to the next step only happen inside BuyCarGuideActivity.
                    if (activity is BuyCarGuideActivity) {
                        presenter.addIntentCars(selectedCars)
                        activity.next()
                    }
                }

                // Sent on every click, including when nothing was selected and only the toast was
                // shown.
                EventUtils.send(this@BuyCarGuideStepThreeFragment.activity, HomeGuideSyncEvent())
            }
        })

        // Sets the label before any data loads, so a selection already held in the shared model is
        // counted straight away.
        updateConfirmButton()
        presenter.setView(this)
        return view
    }

    /**
     * Clears the list and scrolls to the top before reloading, so a refresh never shows stale
     * rows; the loaded data arrives through onGetModelData or its error callbacks.
     */
    override fun initData() {
        items.clear()
        dataAdapter.notifyDataSetChanged()
        rvData.scrollToPosition(0)
        showLoadView()
        presenter.getInitialData(
                BuyCarGuideModel.get().seriesIdInTwo,
                BuyCarGuideModel.get().carIdInThree,
                true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Add flow: if the picker was cancelled or returned no result extra, nothing happens.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CAR) {
            if (AscSelectCarLauncher.hasResultExtra(data)) {
                val result: AscSelectCarResult = AscSelectCarLauncher.parseResult(data)
                val selectCarId: Long = result.getCarId()

                // Duplicate check by model id; on a match it returns before the progress dialog is
                // shown.
                for (model in recommendModel) {
                    if (model.model != null && model.model.id == selectCarId) {
                        UiThreadUtils.toast("列表已有此车，不能重复添加")
                        return
                    }
                }
                McbdProgressDialog.showProgress(context)
                // append is true, so the new car is inserted at the top of the list rather than
                // replacing it.
                presenter.getModelData(listOf(selectCarId), true)
            }
        }

        // Change flow: cancelling, or getting no result extra, falls through to clearing
        // modelToChange.
        if (requestCode == REQUEST_CHANGE_CAR) {
            if (resultCode == Activity.RESULT_OK) {
                if (AscSelectCarLauncher.hasResultExtra(data)) {
                    val result: AscSelectCarResult = AscSelectCarLauncher.parseResult(data)
                    val selectCarId: Long = result.getCarId()

                    for (model in recommendModel) {
                        if (model.model != null && model.model.id == selectCarId) {
                            UiThreadUtils.toast("列表已有此车，不能重复添加")
                            return
                        }
                    }
                    // The return keeps modelToChange set until one of the change callbacks runs
                    // and clears it.
                    presenter.getModelDataForChange(listOf(selectCarId))
                    return
                }
            }
            modelToChange = null
        }
    }

    /**
     * initData calls showLoadView again and reloads the whole list.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    /**
     * Example: with 3 selected ids the label gets the count 3 in parentheses; with null or empty
     * it shows the bare text.
     */
    private fun updateConfirmButton() {
        val findCount = CollectionUtils.size(BuyCarGuideModel.get().selectedCarIdInThree)
        if (findCount == 0) {
            tvConfirm.text = "查看精选车型"
        } else {
            tvConfirm.text = "查看精选车型（${findCount}）"
        }
    }

    /**
     * On append the new cars are marked selected and put at the top. Example: 24 cars plus the add
     * row, and one more is added; the count reaches 25, so the add row is removed.
     */
    override fun onGetModelData(itemList: MutableList<RecommendCar>?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            if (itemList != null) {
                for (car in itemList) {
                    modelBinder.select(car)
                }

                // Inserting at index 0 in both lists keeps each car's index in items equal to its
                // index in recommendModel.
                recommendModel.addAll(0, itemList)
                items.addAll(0, itemList)
                dataAdapter.notifyItemRangeInserted(0, itemList.size)
                // 车款数量达到上限，移除添加入口
                if (recommendModel.size >= 25) {
                    // Returns -1 when the add row is already gone, so the removal is skipped.
                    val selectCarPos = items.indexOf(selectCarItem)
                    if (selectCarPos >= 0) {
                        items.removeAt(selectCarPos)
                        dataAdapter.notifyItemRemoved(selectCarPos)
                    }
                }
                rvData.smoothScrollToPosition(0)
            }
        } else {
            // Initial load: an empty or null result shows the empty page; otherwise items, already
            // cleared by initData, gets the cars and recommendModel is replaced.
            if (CollectionUtils.isEmpty(itemList)) {
                showEmpty()
            } else {
                if (itemList != null) {
                    items.addAll(itemList)
                    recommendModel.clear()
                    recommendModel.addAll(itemList)
                }
                // Example: a first load of exactly 25 cars shows no add row at all.
                if (recommendModel.size < 25) {
                    items.add(selectCarItem)
                }
                dataAdapter.notifyDataSetChanged()
                showContent()
            }
        }
    }

    /**
     * A failed add leaves the current list in place and only shows a toast; a failed initial load
     * switches to the error page.
     */
    override fun onGetModelDataError(errorCode: Int, msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            UiThreadUtils.toast("添加意向车型失败")
        } else {
            showError()
        }
    }

    override fun onGetModelDataNetError(msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            UiThreadUtils.toast("添加意向车型失败")
        } else {
            showNetError()
        }
    }

    /**
     * Swaps the new car into the old car's position in both lists. Only the first returned item is
     * used, and the old car is unselected in the binder.
     */
    override fun onGetModelForChangeData(itemList: MutableList<RecommendCar>?) {
        McbdProgressDialog.dismissProgress()

        val modelToChange = this.modelToChange
        // Elvis binds tighter than the comparison, so a null list counts as size 0 and nothing is
        // replaced.
        if (itemList?.size ?: 0 > 0 && modelToChange != null) {
            val newCar: RecommendCar? = itemList?.get(0)
            val pos = items.indexOf(modelToChange)
            if (pos >= 0 && newCar != null) {
                // The position in recommendModel is looked up separately and can differ from pos,
                // since items may also hold the add row.
                val allPos = recommendModel.indexOf(modelToChange)
                if (allPos >= 0) {
                    recommendModel[allPos] = newCar
                }

                modelBinder.unSelect(modelToChange)
                items[pos] = newCar
                dataAdapter.notifyItemChanged(pos)

                // Moves the selection in the shared model from the old id to the new one, so the
                // confirm button's count is unchanged.
                BuyCarGuideModel.get().replaceCarIdInThree(modelToChange.model.id, newCar.model.id)
            }
        }
        this.modelToChange = null
    }

    /**
     * Every ending of a change, whether it succeeds or fails, clears modelToChange so a later
     * result cannot hit a stale row.
     */
    override fun onGetModelDataForChangeError(errorCode: Int, msg: String?) {
        McbdProgressDialog.dismissProgress()
        UiThreadUtils.toast("更换车型失败")
        modelToChange = null
    }

    override fun onGetModelDataForChangeNetError(msg: String?) {
        McbdProgressDialog.dismissProgress()
        UiThreadUtils.toast("更换车型失败")
        modelToChange = null
    }

    /**
     * These codes route results in onActivityResult, so they must stay distinct;
     * REQUEST_SELECT_CAR is a public static field that other code can change, while
     * REQUEST_CHANGE_CAR has a private setter.
     */
    companion object {
        @JvmField
        var REQUEST_SELECT_CAR = 4
        var REQUEST_CHANGE_CAR = 5
            private set
    }

    /**
     * A fixed page name, the same for every instance.
     */
    override fun getStatName(): String? {
        return "五步购车法第三步页"
    }

}
