/*
 * Shows a paged list of schools narrowed by a chosen course type, with a strip of course types in
 * a list header and a floating copy of that strip that appears once the list scrolls past the
 * header. On each page fetch the data source first calls loadTeachTypes, which requests course
 * types off the UI thread and then posts back to fill both strips and bind their listeners. Each
 * school request is built from the selected course index plus county and course-type filters
 * returned by another screen. Picking a type in either strip mirrors it in the other, restarts the
 * list and disables both strips until onDataLoaded enables them again.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.WorkerThread
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import adapter.ItemAdapter
import app.api.ApiManager
import app.ui.list.PagedListFragment
import app.location.CityLocationManager
import app.rankfirst.SchoolListAdapter
import app.booking.StatLogger

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.ChooseCourseItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.view.ChooseCourseHeaderItemView
import cn.callalin.android.mars.student.refactor.business.apply.view.CustomSpeedHorizontalScrollView
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.refactor.common.view.TagsView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.utils.ElrozoUtils

import jiakaokeyi.app.good.R

class ChooseCourseFragment : PagedListFragment<SchoolListItemModel>() {

    private lateinit var courseTypeLayout: SelectLinearLayout
    private lateinit var floatLayout: SelectLinearLayout
    private lateinit var scrollView: CustomSpeedHorizontalScrollView
    private lateinit var scrollViewFloat: CustomSpeedHorizontalScrollView
    private lateinit var floatAndLineLayout: LinearLayout
    @Volatile
    private var loadingCourseTypes = false
    /**
     * True from showEmptyDataView until the next onDataLoaded; while set, handleScroll does
     * nothing and onStartLoading hides refreshView.
     */
    private var reloading = false
    /**
     * Filled from the result of request code 1; null or empty adds no county filter to
     * buildRequest.
     */
    var countyFilters: List<TagsView.TagsViewItemModel>? = null
    var courseTypeFilters: List<TagsView.TagsViewItemModel>? = null
    private val startPage = 1
    /**
     * With the value 1, a firstVisibleItem of 2 or more shows the floating strip, and 0 or 1 hides
     * it.
     */
    private var scrollThreshold = 1//视图定点滑动距离
    /**
     * When the selected index is at least this value, the other strip scrolls to the child before
     * it, so index 3 scrolls to the x of child 2.
     */
    private var headerVisibleCount = 1//头部可见 view 的数量
    /**
     * Index into teachTypeList and into both strips' children, which share the same order;
     * buildRequest reads it for every page.
     */
    private var selectedCourseIndex = 0
    /**
     * True only while the red dot on child 1 is showing, so hideRedDot acts at most once.
     */
    private var showRedDot = false
    /**
     * Favourable course activity types come first, then plain course items; written on the worker
     * thread and read on the UI thread and by buildRequest.
     */
    @Volatile
    private var teachTypeList: MutableList<ChooseCourseItemModel>? = null

    /**
     * Only request code 1 with RESULT_OK and data is handled; both extras replace the previous
     * filters, and restart() reloads the list so buildRequest uses them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                countyFilters = MarsCommonUtils.cast(data.getSerializableExtra("selectCounty"))
                courseTypeFilters = MarsCommonUtils.cast(data.getSerializableExtra("selectCarType"))
                restart()
            }
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        floatAndLineLayout = contentView.findViewById<View>(R.id.ll_float_and_line) as LinearLayout
        super.onInflated(contentView, savedInstanceState)
        // The course-type strip is a list header and scrolls away with the list, while floatLayout
        // and scrollViewFloat are looked up in the fragment layout outside the list.
        val view = LayoutInflateUtils.inflate<View>(listView as ViewGroup, R.layout.choose_course_header)
        listView.addHeaderView(view)
        courseTypeLayout = view.findViewById(R.id.ll_course_type)
        floatLayout = contentView.findViewById<View>(R.id.ll_float) as SelectLinearLayout
        scrollView = view.findViewById<View>(R.id.scroll_view) as CustomSpeedHorizontalScrollView
        scrollViewFloat = contentView.findViewById<View>(R.id.scroll_view_float) as CustomSpeedHorizontalScrollView
    }

    override fun handleScroll(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount)
        if (reloading) return
        // Shows the floating strip with the spurt_in animation only on the change from GONE, so
        // repeated scroll events do not restart the animation.
        if (firstVisibleItem > (scrollThreshold)) {
            if (floatAndLineLayout.visibility == View.GONE) {
                floatAndLineLayout.visibility = View.VISIBLE
                floatAndLineLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.spurt_in))
            }
        } else if (floatAndLineLayout.visibility == View.VISIBLE) {
            floatAndLineLayout.visibility = View.GONE
        }
    }


    override fun createDataSource(): DataFetcher<SchoolListItemModel> {
        return object : DataFetcher<SchoolListItemModel>() {
            /**
             * Any exception, from either the course-type request or the school search, is logged
             * and turned into a null page; every returned item has jumpType, from and the count
             * fields overwritten before display.
             */
            override fun fetchData(pageModel: PageModel): List<SchoolListItemModel>? {
                return try {
                    loadTeachTypes()
                    val model = ApplyHttpHelper.searchSchools(buildRequest(pageModel))
                    val itemList = model.itemList
                    if (itemList != null) {
                        for (item in itemList) {
                            item.jumpType = 1
                            item.from = "4"
                            item.marketingActivityCount = 0
                            item.latestTargetClueTime = null
                            item.passingRate = null
                        }
                    }
                    itemList
                } catch (e: Exception) {
                    LogUtils.error("默认替换", e.message)
                    null
                }

            }
        }
    }

    /**
     * 加载教学班型
     */
    @WorkerThread
    private fun loadTeachTypes() {
        // fetchData calls this on every page, but the flag is cleared only when the request
        // fails, so course types load once and the header strips are filled once.
        if (loadingCourseTypes) return
        loadingCourseTypes = true
        // Resets the flag before rethrowing, so the next fetch retries the request and fetchData's
        // catch logs this failure.
        val model = try {
            ApiManager.getInstance().service
                .getCourseClasses(CityLocationManager.getInstance().cityCode)
        } catch (e: Exception) {
            loadingCourseTypes = false
            throw e
        }
        // Favourable types are flagged with isFavourable, which buildRequest uses to pick which
        // request field carries the code.
        teachTypeList = ArrayList()
        if (model.courseActivityTypes != null) {
            for (courseActivityType in model.courseActivityTypes) {
                courseActivityType.isFavourable = true
            }
            teachTypeList?.addAll(model.courseActivityTypes!!)
        }
        if (model.itemList != null) {
            teachTypeList?.addAll(model.itemList!!)
        }
        UiThreadUtils.post {
            // A null context means the fragment is detached by the time the post runs, so no views
            // are touched.
            if (context == null) return@post

            val list = teachTypeList
            // With no course types the header strip is hidden and no listeners are bound;
            // selectedCourseIndex stays 0 and buildRequest sends no course filter.
            if (list == null || list.isEmpty()) {
                courseTypeLayout.visibility = View.GONE
            } else {
                (0..list.size - 1).forEach { index ->
                    list[index].let {
                        addCourseItemView(it, index)
                    }
                }
                bindCourseTypeSelectors(list)
            }
        }
    }

    /**
     * Adds one child to each strip per item, in the same order, so a position picked in one strip
     * names the same item in the other.
     */
    private fun addCourseItemView(item: ChooseCourseItemModel, index: Int) {
        val itemView = ChooseCourseHeaderItemView.inflate(courseTypeLayout)
        courseTypeLayout.addView(itemView)
        itemView.tvName.text = item.name
        itemView.tvDesc.text = item.description

        LayoutInflateUtils.inflate<View>(floatLayout, R.layout.scroll_tab_item).let {
            floatLayout.addView(it)
            it.findViewById<TextView>(R.id.tv).text = item.name
            if (index == 0) {
                selectedCourseIndex = 0
                // The first selection is made without the indicator animation, which is then
                // turned back on so later clicks animate.
                itemView.indicatorView.setNeedAnim(false)
                courseTypeLayout.selectView(itemView)
                itemView.indicatorView.setNeedAnim(true)
                floatLayout.selectView(it)
            }

            // The red dot is shown on child 1 only while readFlagOnce allows it for redDotKey.
            if (index == 1 && ElrozoUtils.readFlagOnce(redDotKey, true)) {
                itemView.redDot.visibility = View.VISIBLE
                it.findViewById<View>(R.id.red_dot).visibility = View.VISIBLE
                showRedDot = true
            }
        }
    }

    private fun bindCourseTypeSelectors(courseItems: List<ChooseCourseItemModel>) {
        courseTypeLayout.bindChildClicks()
        // Both listeners run the same steps with the strips swapped: mirror the selection, scroll
        // both strips, log, reload, clear the red dot and lock the strips.
        courseTypeLayout.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelected(item: SelectItem) {
                selectedCourseIndex = item.position
                floatLayout.selectView(floatLayout.getChildAt(item.position))
                scrollViewFloat.fastScrollTo(floatLayout.getChildAt(item.position).x.toInt(), 0)
                // Because headerVisibleCount is 1, position 0 never reaches getChildAt(position -
                // 1), so no index of -1 is used.
                if (selectedCourseIndex >= headerVisibleCount) {
                    scrollView.fastScrollTo(courseTypeLayout.getChildAt(item.position - 1).x.toInt(), 0)
                }
                StatLogger.logDefaultEvent("意向班型-" + courseItems[item.position].name)
                resetContentAdapter()

                hideRedDot(item)
                // Selectors stay disabled until onDataLoaded enables them, so a second pick cannot
                // start while the list is reloading.
                disableSelectors()
            }
        })
        floatLayout.bindChildClicks()
        floatLayout.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelected(item: SelectItem) {
                selectedCourseIndex = item.position
                courseTypeLayout.selectView(courseTypeLayout.getChildAt(item.position))
                scrollView.fastScrollTo(courseTypeLayout.getChildAt(item.position).x.toInt(), 0)
                if (selectedCourseIndex >= headerVisibleCount) {
                    scrollViewFloat.fastScrollTo(floatLayout.getChildAt(item.position - 1).x.toInt(), 0)
                }
                StatLogger.logDefaultEvent("意向班型-" + courseItems[item.position].name)
                resetContentAdapter()

                hideRedDot(item)
                disableSelectors()
            }
        })
    }

    private fun setChildrenEnabled(group: ViewGroup, enabled: Boolean) {
        for (i in 0 until group.childCount) {
            group.getChildAt(i).isEnabled = enabled
        }
    }

    /**
     * 在选择列表成功前，禁止切换，避免bug
     */
    private fun disableSelectors() {
        setChildrenEnabled(courseTypeLayout, false)
        setChildrenEnabled(floatLayout, false)
    }

    /**
     * The cast holds because addCourseItemView adds only ChooseCourseHeaderItemView children to
     * courseTypeLayout.
     */
    private fun hideRedDot(item: SelectItem) {
        if (item.position == 1 && showRedDot) {
            (courseTypeLayout.getChildAt(item.position) as ChooseCourseHeaderItemView)
                .redDot.visibility = View.GONE
            floatLayout.getChildAt(item.position).findViewById<View>(R.id.red_dot).visibility = View.GONE
            showRedDot = false
        }
    }

    /**
     * 列表刷新
     */
    private fun resetContentAdapter() {
        // After restart(), the current rows are cleared and the loading and bottom views hidden,
        // so schools from the old course type are not left on screen.
        restart()

        if (adapter != null) {
            val data = adapter.data
            if (data != null) {
                data.clear()
                adapter.notifyDataSetChanged()

                loadingContainer.visibility = View.GONE
                bottomView.visibility = View.GONE
            }
        }
    }

    private fun buildRequest(pageModel: PageModel): ApplyHttpHelper.ListRequestModel {
        val listRequestModel = ApplyHttpHelper.ListRequestModel()
        listRequestModel.sortType = SelectModel.Favor.RECOMMEND.value
        listRequestModel.page = pageModel.page
        listRequestModel.limit = pageSize
        listRequestModel.name = ""
        listRequestModel.cityCode = CityLocationManager.getInstance().cityCode
        listRequestModel.marketActivityCode = -1

        // The size check keeps selectedCourseIndex inside the list; a favourable type with code 5
        // is sent as courseActivityTypeList [5], and any other type as the string "[5]" in
        // courseClass.
        teachTypeList?.let {
            if (it.isNotEmpty() && it.size > selectedCourseIndex) {
                if (it[selectedCourseIndex].isFavourable) {
                    listRequestModel.courseActivityTypeList = listOf(it[selectedCourseIndex].code)
                } else {
                    listRequestModel.courseClass = "[" + it[selectedCourseIndex].code + "]"
                }
            }
        }

        countyFilters?.let {
            if (it.isNotEmpty()) {
                // Each tag must be a CountyListModel; the county field is a JSON array of their
                // cityCode values.
                val cityCodes = (it.map { filter -> (filter.tag as FilterModel.CountyListModel).cityCode })
                listRequestModel.county = JSON.toJSONString(cityCodes)
            }
        }

        courseTypeFilters?.let {
            if (it.isNotEmpty()) {
                // Course-type filters are sent by their display text, as a JSON array of strings.
                listRequestModel.courseTypeList = JSON.toJSONString(it.asSequence()
                    .map { f -> f.text }
                    .toList())
            }
        }
        return listRequestModel
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return startPage
    }

    override fun createAdapter(): ItemAdapter<SchoolListItemModel> {
        return SchoolListAdapter("班型详情-意向班型挑选")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_choose_course
    }

    /**
     * Keeps the floating strip visible after an empty result, and setting reloading stops
     * handleScroll from hiding it.
     */
    override fun showEmptyDataView() {
        super.showEmptyDataView()
        reloading = true
        floatAndLineLayout.visibility = View.VISIBLE
    }

    /**
     * Hides the floating strip and clears reloading, and shows refreshView only for a non-empty
     * page; both strips are enabled again even when the page is empty or null.
     */
    override fun onDataLoaded(pageModel: PageModel?, dataList: List<Any?>?) {
        floatAndLineLayout.visibility = View.GONE
        reloading = false
        if (dataList != null && dataList.isNotEmpty()) {
            refreshView.visibility = View.VISIBLE
        }
        super.onDataLoaded(pageModel, dataList)

        setChildrenEnabled(courseTypeLayout, true)
        setChildrenEnabled(floatLayout, true)
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // While reloading after an empty result, refreshView stays invisible until data arrives.
        if (reloading) {
            refreshView.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * key 为是否首次第二个 item 显示红点
         */
        const val redDotKey = "choose_course_red_dot"
    }
}
