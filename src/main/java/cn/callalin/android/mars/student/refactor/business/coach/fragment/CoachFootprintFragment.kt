/*
 * Shows the coaches the student viewed recently. The start page sends the stored coach records,
 * serialized to JSON, to listCoachesByIds, and CoachRankingAdapter renders the result. Every later
 * page returns an empty list, so the list ends after one request. Pull-to-refresh is disabled. The
 * bottom area is replaced by a fixed footer note, which onInflated builds before hideBottomView
 * can use it.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import app.api.ApiManager as HttpMethods
import ui.list.AsyncListFragment
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintNoDataView
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachRankingAdapter
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import com.alibaba.fastjson.JSON
import adapter.ItemAdapter

class CoachFootprintFragment : AsyncListFragment<CoachItemModel>() {

    private lateinit var endView: FootprintNoDataView

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
        endView = FootprintNoDataView.inflateFromParent(bottomView)
        endView.tv.text = "- 展示近期浏览的20个教练 -"
    }

    override fun createDataSource(): DataFetcher<CoachItemModel> {
        return object : DataFetcher<CoachItemModel>() {
            /**
             * Only the start page queries the server. Any other page returns an empty list, which
             * ends paging.
             */
            override fun fetchData(pageModel: PageModel): List<CoachItemModel>? =
                    if (pageModel.page == startPage) HttpMethods.getInstance().service.listCoachesByIds(JSON.toJSONString(AppPreferences.getCoachRecords())) else mutableListOf()
        }
    }

    override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): ItemAdapter<CoachItemModel> {
        return CoachRankingAdapter()
    }

    override fun hideBottomView() {
        super.hideBottomView()
        // The base class hides the bottom view. This makes it visible again and swaps its content
        // for the footer note.
        bottomView.visibility = View.VISIBLE
        bottomView.removeAllViews()
        // Without a context, the bottom view is left visible but empty.
        if(context != null){
            bottomView.addView(endView)
        }
    }
}
