/*
 * Lists the schools the user recently viewed. Their ids are kept in AppPreferences and resolved in
 * one ApplyApi call. The data source loads every record on the start page only and returns an
 * empty list for any later page, so paging ends after the first. onInflated disables
 * pull-to-refresh and builds a reusable footer view, which hideBottomView places in bottomView
 * once the list ends.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintNoDataView
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import ui.list.AsyncListFragment
import app.rankfirst.SchoolListAdapter
import app.booking.StatLogger

class FootprintSchoolListFragment : AsyncListFragment<SchoolListItemModel>() {

    /**
     * Set in onInflated. hideBottomView reads it, so hideBottomView must not run before onInflated
     * or the lateinit access throws.
     */
    private lateinit var endView: FootprintNoDataView

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
        endView = FootprintNoDataView.inflateFromParent(bottomView)
        endView.tv.text = "- 展示近期浏览的20个驾校 -"

        StatLogger.logDefaultEvent("驾校详情页-看过的驾校列表页")
    }

    override fun createDataSource(): DataFetcher<SchoolListItemModel> {
        return object : DataFetcher<SchoolListItemModel>() {
            override fun fetchData(pageModel: PageModel): List<SchoolListItemModel>? {
                val schoolIds = AppPreferences.getSchoolRecords()
                var items: List<SchoolListItemModel>?
                if (CollectionUtils.isEmpty(schoolIds)) {
                    // No stored ids gives null rather than an empty list.
                    items = null
                } else {
                    // Any page other than startPage returns this empty list. Example: with ids
                    // stored, page startPage yields all recorded schools and the next page yields
                    // none.
                    items = mutableListOf()
                    //只在起始页加载全部记录
                    if (pageModel.page == startPage) {
                        val modelList = ApplyApi().getSchoolListItemsByIds(schoolIds)
                        // The models are changed in place before being handed to the adapter, so
                        // the stripped fields never reach SchoolListAdapter.
                        for (schoolListItem in modelList) {
                            //去除多余字段
                            schoolListItem.marketingActivityList?.clear()
                            schoolListItem.latestTargetClueTime = null
                            schoolListItem.passingRate = null
                            schoolListItem.marketingActivityCount = 0
                        }
                        items = modelList
                    }
                }
                return items
            }

        }
    }

    override fun createAdapter(): ItemAdapter<SchoolListItemModel> {
        return SchoolListAdapter("驾校详情-看过的驾校列表页")
    }

    override fun createPageMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    override fun hideBottomView() {
        super.hideBottomView()
        bottomView.visibility = View.VISIBLE
        // endView is one reused instance, so bottomView is cleared before it is added back,
        // keeping a single copy in the footer.
        bottomView.removeAllViews()

        // The end view is only added while the fragment is attached to a context.
        context?.let {
            bottomView.addView(endView)
        }
    }

}
