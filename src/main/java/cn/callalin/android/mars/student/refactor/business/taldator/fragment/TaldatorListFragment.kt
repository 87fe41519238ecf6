/*
 * Shows a paged list of coach items fetched over HTTP, with the sort order chosen once from the
 * "position" argument and the filters replaceable at runtime. The data source built in
 * createDataSource calls buildListRequest for each page, reading the fragment's current cityCode,
 * selectModel and taldatorCarType fields at that moment. updateSelection only stores new filters
 * and empties the list. The new filters reach the server only when reloadIfPending is called
 * later, which restarts loading from the first page.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import app.location.CityLocationManager
import app.taldator.adapter.CoachListAdapter
import app.ui.list.PagedListFragment
import apply.select.SelectModelUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.taldator.view.FragmentTaldatorListView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import jiakaokeyi.app.good.R

import adapter.ItemAdapter

class TaldatorListFragment : PagedListFragment<CoachItemModel>() {

    private var taldatorListView: FragmentTaldatorListView? = null
    /**
     * Set by updateSelection and cleared by reloadIfPending, so several selection changes before
     * one reload cause a single restart that uses the last values stored.
     */
    private var selectionChanged: Boolean = false

    private var position: Int = 0
    private var sortFavors = arrayOf(SelectModel.Favor.NEAR, SelectModel.Favor.TALDATOR_PRICE)

    /**
     * Starts as the located city's code, but updateSelection replaces it with the selection's area
     * code.
     */
    private var cityCode: String = CityLocationManager.getInstance().cityCode
    private val startPage = 1
    private val pageSize = 20
    /**
     * The !! throws a NullPointerException while the fragment is being constructed if
     * createDefault returns null.
     */
    private var selectModel: SelectModel = SelectModelUtils.createDefault(SelectModel.Subject.COACH)!!
    private var taldatorCarType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // With no arguments, or no "position" key, position stays 0, which gives NEAR sorting.
            position = arguments.getInt("position")
        }
    }

    override fun configureListView() {
        // The same placeholder layout is inflated twice, so the list gets two separate header
        // views of that layout.
        val headerView = LayoutInflateUtils.inflate<View>(listView as ViewGroup, R.layout.taldator_list_placeholder_header)
        listView.addHeaderView(headerView)
        val headerView2 = LayoutInflateUtils.inflate<View>(listView as ViewGroup, R.layout.taldator_list_placeholder_header)
        listView.addHeaderView(headerView2)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        taldatorListView = view?.findViewById<View>(R.id.content_view) as FragmentTaldatorListView
    }

    override fun createDataSource(): DataFetcher<CoachItemModel> {
        return object : DataFetcher<CoachItemModel>() {
            override fun fetchData(pageModel: PageModel): List<CoachItemModel>? {
                // The try also covers buildListRequest, so a bad position index is logged like a
                // network failure rather than escaping.
                try {
                    val coachModel: ListCoachModel = ApplyHttpHelper.searchCoaches(buildListRequest(pageModel, cityCode))
                    return coachModel.itemList
                } catch (e: Exception) {
                    LogUtils.e("Mars", "", e)
                    // A failed page yields null instead of a list, and the exception is only
                    // logged.
                    return null
                }
            }
        }
    }

    // 这里构造请求参数.
    fun buildListRequest(pageModel: PageModel, cityCode: String): ApplyHttpHelper.ListRequestModel {
        val listRequest = ApplyHttpHelper.ListRequestModel()
        // position indexes sortFavors, so 0 sorts by NEAR and 1 by TALDATOR_PRICE. Any other
        // argument value throws here when a page loads.
        listRequest.sortType = sortFavors[position].value
        val taldatorSelectModel = selectModel.type
        listRequest.taldaTorType = taldatorSelectModel.value
        //默认搜索名字为空
        listRequest.page = pageModel.page
        // Each request asks for 20 items for the page number carried by pageModel, which starts at
        // 1 (see getStartPage and PAGE mode).
        listRequest.limit = pageSize
        listRequest.setName("")
        listRequest.isHasTaldaTor = true
        listRequest.cityCode = cityCode
        // The request always uses -1 for the market activity code and always sets isHasTaldaTor to
        // true, whatever the selection holds.
        listRequest.marketActivityCode = -1
        listRequest.taldatorCarType = taldatorCarType
        return listRequest
    }

    override fun createAdapter(): ItemAdapter<CoachItemModel>? {
        return CoachListAdapter()
    }

    override fun createPageMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return startPage
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_taldator_list
    }

    /**
     * Only changes state; no request is made until reloadIfPending runs.
     */
    fun updateSelection(selectModel: SelectModel, taldatorCarType: String) {
        selectionChanged = true
        this.selectModel = selectModel
        this.cityCode = selectModel.getAreaCode()
        // The bottom view is hidden and the rows and state views are cleared, so the list shows
        // empty until the reload delivers new data.
        bottomView.visibility = View.GONE
        adapter.clear()
        hideStateViews()
        this.taldatorCarType = taldatorCarType
    }

    fun reloadIfPending() {
        if (selectionChanged) {
            // Loading is re-enabled before the restart, so the first page can be fetched again
            // with the updated filters.
            setAllowLoading(true)
            restart()
            // Without a preceding updateSelection this method does nothing, so calling it
            // repeatedly does not refetch.
            selectionChanged = false
        }
    }

    override fun getStatName(): String {
        return "陪练列表"
    }

    companion object {

        fun createFragment(): TaldatorListFragment {
            return TaldatorListFragment()
        }
    }

}
