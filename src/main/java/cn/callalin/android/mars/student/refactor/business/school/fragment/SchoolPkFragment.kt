/*
 * Runs a two-slot driving-school comparison picker and launches the comparison page once both
 * slots are filled. A list of schools from ApplyApi is loaded once, stripped of marketing data,
 * and an optional school passed in the arguments is pre-placed in slot 0. Slots are filled by
 * tapping a list row or by a school picker whose result, routed through onActivityResult, either
 * matches a listed row or is fetched by id. The two-element selectedItems array is the shared
 * state behind the header slots, the row select marks and the button, and every change to it goes
 * through updateSlot to redraw all three.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListFootprintNoDataView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkHeaderItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkHeaderView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkListTitleView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import com.zenranix.elrozo.android.core.data.SchoolData
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool

import app.location.CityLocationManager
import app.school.adapter.SchoolListAdapter
import app.booking.StatLogger
import ui.list.AsyncListFragment
import request.ApiRequestRunner
import request.RequestCallback
import school.api.EvtetecApi
import adapter.ItemAdapter
import jiakaokeyi.app.good.R

/**
 * Keeps the header slots, the list rows and the button in step around selectedItems; resetSlot and
 * fillSlot index itemViews, so configureListView must have built it before onInflated resets the
 * slots.
 */
class SchoolPkFragment : AsyncListFragment<BaseListModel>() {

    private lateinit var adapter: SchoolListAdapter

    private lateinit var headerView: SchoolPkHeaderView
    private lateinit var listTitleView: SchoolPkListTitleView
    private lateinit var itemViews: Array<SchoolPkHeaderItemView>
    private lateinit var tvPk: TextView

    /**
     * Slot 0 and slot 1 match headerView.item1 and item2 and request codes 1 and 2; null means the
     * slot is empty.
     */
    private val selectedItems = arrayOfNulls<SchoolListItemModel>(2)
    // Request codes for picking the first / second school and for the comparison detail page
    private val requestCodeFirst = 1
    private val requestCodeSecond = 2
    /**
     * Result for this code carries a 1-based cancelPosition that names the slot to clear.
     */
    private val requestCodeCancel = 3
    /**
     * School handed in through the arguments; applySelection marks the matching list row and
     * places it in slot 0.
     */
    private var evtetecDetail: EvteTecDetail? = null

    override fun getLayoutResId() = R.layout.fragment_school_pk

    override fun getStatName() = "驾校对比"

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
        tvPk = findViewById(R.id.tv_pk) as TextView

        // The argument is cast directly, so a Serializable of another type under this key throws
        // ClassCastException.
        arguments?.getSerializable(SchoolPkActivity.DETAIL_KEY)?.let {
            evtetecDetail = it as EvteTecDetail
        }

        // Starts both header slots in their empty "add" state; the button text is only set later
        // by updateSlot.
        resetSlot(0)
        resetSlot(1)
        setupPkButton()
        setupHeaderClicks()
    }

    override fun configureListView() {
        headerView = findViewById(R.id.header) as SchoolPkHeaderView
        listTitleView = SchoolPkListTitleView.inflate(listView as ViewGroup).also {
            listView.addHeaderView(it)
        }
        // Array order must match selectedItems so that a slot index picks the right header view.
        itemViews = arrayOf(headerView.item1, headerView.item2)
    }

    private fun setupHeaderClicks() {
        headerView.item1.ivCancel.setOnClickListener { removeSelection(0) }
        headerView.item2.ivCancel.setOnClickListener { removeSelection(1) }
        headerView.item1.ivAdd.setOnClickListener { addSchool(requestCodeFirst) }
        headerView.item2.ivAdd.setOnClickListener { addSchool(requestCodeSecond) }
    }

    private fun setupPkButton() {
        tvPk.setOnClickListener {
            // The array always has size 2, so this check always passes; the null checks below are
            // what block the launch until both slots are filled.
            if (selectedItems.size >= 2) {
                val item1 = selectedItems[0]
                val item2 = selectedItems[1]
                if (item1 == null || item2 == null) return@setOnClickListener
                activity?.let {
                    StatLogger.logEvent("evtetec201605", "驾校对比-开始对比")
                    SchoolPkDetailActivity.launchForResult(
                        item1.evtetecId,
                        item1.name,
                        item2.evtetecId,
                        item2.name,
                        it,
                        requestCodeCancel
                    )
                }
            }
        }
    }

    /**
     * Clears the row's select mark before dropping the reference, so the list stops showing it as
     * selected; an already empty slot is handled because of the safe call.
     */
    private fun removeSelection(pos: Int) {
        StatLogger.logEvent("evtetec201605", "驾校对比-删除驾校")
        selectedItems[pos]?.selectStateModel = SelectStateModel.NOT_SELECT
        selectedItems[pos] = null
        updateSlot(pos)
    }

    /**
     * The request code comes back in onActivityResult and picks the slot; the picker opens on the
     * current located city.
     */
    private fun addSchool(requestCode: Int) {
        StatLogger.logEvent("evtetec201605", "驾校对比-添加驾校")
        context?.let {
            val cityLocation = CityLocationManager.getInstance().currentLocation
            val builder = SelectCityAndDriveSchool.LaunchBuilder()
            builder.setContext(it)
                .setShowUnsignedSchool(false)
                .setLastCityCode(cityLocation.cityCode)
                .setLastCityName(cityLocation.cityName)
                .setLastProvince(cityLocation.province)
                .setSchoolPk(true)
                .setRequestCode(requestCode)
            SelectCityAndDriveSchool.start(builder)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // requestCode - 1 turns code 1 into slot 0 and code 2 into slot 1.
                requestCodeFirst -> handleSchoolResult(requestCode - 1, data)
                requestCodeSecond -> handleSchoolResult(requestCode - 1, data)
                requestCodeCancel -> handleCancelResult(data)
            }
        }
    }

    private fun handleCancelResult(data: Intent) {
        // A missing extra gives 0, which matches neither slot, so nothing is removed; 1 clears
        // slot 0 and 2 clears slot 1.
        val cancelPosition = data.getIntExtra("cancelPosition", 0)
        if (cancelPosition == 1 || cancelPosition == 2) {
            val position = cancelPosition - 1
            removeSelection(position)
        }
    }

    /**
     * Tries three things in order: reject a school that is already in a slot, reuse the matching
     * list row, or fetch the school by id into the requested slot.
     */
    private fun handleSchoolResult(pos: Int, data: Intent) {
        val schoolData = data.getParcelableExtra<SchoolData>("extra_school_data")
            ?: return

        val schoolId = schoolData.schoolId
        // forEach is inline, so the return below leaves handleSchoolResult itself, not just this
        // lambda.
        selectedItems.forEach { selectData ->
            if (selectData != null && selectData.evtetecId == schoolId) {
                UiThreadUtils.toast("已经选择了该驾校！")
                return
            }
        }

        // Prefer the matching entry already shown in the list
        if (CollectionUtils.isNotEmpty(adapter.data)) {
            adapter.data.forEach { baseModel ->
                val schoolListModel = baseModel as SchoolListModel
                val itemModel = schoolListModel.schoolListItemModel
                if (itemModel.evtetecId == schoolId) {
                    itemModel.selectStateModel = SelectStateModel.SELECTED
                    adapter.notifyDataSetChanged()
                    // toggleSelection puts the row into the first empty slot, not into pos; for
                    // example, picking through slot 1's add button while slot 0 is empty fills
                    // slot 0.
                    toggleSelection(schoolListModel)
                    return
                }
            }
        }

        // A school not in the list is fetched by id and stored exactly at pos; a null result
        // leaves the slot unchanged.
        ApiRequestRunner.execute(object : RequestCallback<EvteTecDetail>() {
            override fun onSuccess(data: EvteTecDetail?) {
                data?.let {
                    selectedItems[pos] = buildItemModel(it)
                    updateSlot(pos)
                }
            }

            override fun request(): EvteTecDetail? {
                val api = EvtetecApi()
                return api.fetchEvtetecRankById(schoolId.toString())
            }
        })
    }

    /**
     * Copies only the five display and id fields; selectStateModel stays at its default, and this
     * object is not in the adapter, so tapping a list row cannot toggle it off.
     */
    private fun buildItemModel(model: EvteTecDetail): SchoolListItemModel {
        return SchoolListItemModel().apply {
            name = model.name
            logo = model.logo
            address = model.address
            distance = model.distance
            evtetecId = model.evtetecId
        }
    }

    /**
     * Ten per page from page 1; with load-more disabled, the list holds what fetchData returns for
     * the start page.
     */
    override fun getPageSize() = 10

    override fun createPageMode() = PageModel.PageMode.PAGE

    override fun isLoadMoreEnabled() = false

    override fun getStartPage() = 1

    override fun createDataSource(): DataFetcher<BaseListModel> {
        return object : DataFetcher<BaseListModel>() {

            /**
             * On any of the three caught exceptions the error is logged and null is returned
             * instead of a list.
             */
            override fun fetchData(page: PageModel): List<BaseListModel>? {
                var data: List<BaseListModel>? = null
                try {
                    val api = ApplyApi()
                    data = api.listSignUpSchools(page.page)
                    if (CollectionUtils.isNotEmpty(data)) {
                        // Marketing icons, activity lists, counts and level-1 labels are cleared
                        // on each row, so list items show none of them.
                        data.forEach {
                            val itemModel = (it as SchoolListModel).schoolListItemModel
                            itemModel.setShowMarketingActivityIcon(false)
                            if (CollectionUtils.isNotEmpty(itemModel.marketingActivityList))
                                itemModel.marketingActivityList.clear()
                            itemModel.marketingActivityCount = 0
                            if (CollectionUtils.isNotEmpty(itemModel.level1Labels))
                                itemModel.level1Labels.clear()

                            // Runs for each row during the fetch and decides that row's initial
                            // select state.
                            applySelection(itemModel)
                        }
                    }
                } catch (e: InternalException) {
                    LogUtils.debugThrowable("Exception", e)
                } catch (e: ApiException) {
                    LogUtils.debugThrowable("Exception", e)
                } catch (e: HttpException) {
                    LogUtils.debugThrowable("Exception", e)
                }

                return data
            }
        }
    }

    /**
     * The check and the field write happen on the fetch; only the slot change is posted, so the
     * pre-selected school never overwrites a user's slot 0 and its row is unmarked again in that
     * case.
     */
    private fun applySelection(itemModel: SchoolListItemModel) {
        if (evtetecDetail != null && evtetecDetail!!.evtetecId == itemModel.evtetecId) {
            itemModel.selectStateModel = SelectStateModel.SELECTED
            // The slot and updateSlot are touched on the UI thread instead of from the fetch; a
            // slot 0 the user already filled is kept.
            UiThreadUtils.post {
                if (selectedItems[0] == null) {
                    selectedItems[0] = itemModel
                    updateSlot(0)
                } else {
                    itemModel.selectStateModel = SelectStateModel.NOT_SELECT
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            itemModel.selectStateModel = SelectStateModel.NOT_SELECT
        }
    }

    /**
     * Stores the adapter in the field that handleSchoolResult and updateSlot use, so this must run
     * before either of them.
     */
    override fun createAdapter(): ItemAdapter<BaseListModel> {
        adapter = SchoolListAdapter()
        return adapter.apply {
            clickListener = { model ->
                StatLogger.logEvent("evtetec201605", "驾校对比-选中足迹驾校")
                toggleSelection(model)
            }
        }
    }

    /**
     * Tapping a row that is not selected fills the first empty slot; tapping a selected row clears
     * its slot. With both slots full, tapping a third row finds no null and changes nothing.
     */
    private fun toggleSelection(baseAdapterModel: BaseListModel) {
        val model = baseAdapterModel as SchoolListModel
        // contains and indexOf go through equals on SchoolListItemModel.
        if (!selectedItems.contains(model.schoolListItemModel)) {
            for (i in selectedItems.indices) {
                if (selectedItems[i] == null) {
                    model.schoolListItemModel.selectStateModel = SelectStateModel.SELECTED
                    selectedItems[i] = model.schoolListItemModel
                    updateSlot(i)
                    break
                }
            }
        } else {
            model.schoolListItemModel.selectStateModel = SelectStateModel.NOT_SELECT
            val index = selectedItems.indexOf(model.schoolListItemModel)
            // index is valid here because contains just found the model.
            selectedItems[index] = null
            updateSlot(index)

        }
    }

    /**
     * Every selection change ends here: redraw one slot, then set the button from both slots, then
     * refresh the row select marks.
     */
    private fun updateSlot(pos: Int) {
        if (selectedItems[pos] == null) {
            resetSlot(pos)
        } else {
            fillSlot(pos)
        }

        if (selectedItems[0] != null && selectedItems[1] != null) {
            tvPk.setBackgroundResource(R.drawable.bg_gradient_blue)
            tvPk.text = "开始对比"
        } else {
            // Flat grey marks the button as not ready while either slot is empty.
            tvPk.setBackgroundColor(0xffcccccc.toInt())
            tvPk.text = "请添加需要对比的驾校"
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing when the slot is null; updateSlot only calls it for a filled slot.
     */
    private fun fillSlot(pos: Int) {
        val model = selectedItems[pos]
        if (model != null) {
            itemViews[pos].apply {
                ivCancel.visibility = View.VISIBLE
                tvSchoolName.text = model.name
                logo.visibility = View.VISIBLE
                logo.displayImage(model.logo, R.drawable.evtetec__bg_morentu)
                ivAdd.visibility = View.GONE
                shadow.visibility = View.VISIBLE
            }

        }
    }

    private fun resetSlot(pos: Int) {
        itemViews[pos].apply {
            ivCancel.visibility = View.GONE
            tvSchoolName.text = "添加对比驾校"
            // INVISIBLE rather than GONE keeps the logo's space, so the empty slot keeps its
            // layout.
            logo.visibility = View.INVISIBLE
            ivAdd.visibility = View.VISIBLE
            shadow.visibility = View.GONE
        }
    }

    override fun showEmptyDataView() {
        // Shows the footprint "no data" view in the loading container when the list comes back
        // empty.
        showCustomView(SchoolListFootprintNoDataView.inflateFromParent(loadingContainer), null)
    }

    /**
     * After each load, the bottom area is cleared and given one fresh end view, so repeated loads
     * never stack end views.
     */
    override fun onDataLoaded(page: PageModel, result: MutableList<BaseListModel>) {
        super.onDataLoaded(page, result)
        bottomView.visibility = View.VISIBLE
        bottomView.removeAllViews()
        val endView = ApplyListEndView.inflateFromParent(bottomView)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(endView)
    }

}
