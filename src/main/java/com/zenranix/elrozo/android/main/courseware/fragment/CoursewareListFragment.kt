/*
 * Shows a paged list of courseware entries in a recycler fragment. It supplies a fetcher whose
 * fetchData builds each page from the safe kemu style through CoursewareModelBuilder. It also
 * supplies an adapter, which is kept in a field so that onResume can refresh it. Empty data and
 * failed loads both show the same retry view, and onDestroy unbinds the presenter held by
 * CoursewareViewFactory.
 */
package com.zenranix.elrozo.android.main.courseware.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import comment.adapter.CoursewareAdapter
import comment.fetcher.CoursewareModelBuilder
import courseware.helper.CoursewareViewFactory
import prefs.KemuStyleManager
import recycler.BaseRecyclerAdapter
import ui.list.AsyncRecyclerFragment

public class CoursewareListFragment : AsyncRecyclerFragment<CoursewareBaseModel>() {

    /**
     * Set in createAdapter; while it is null, the refresh in onResume is skipped.
     */
    var adapter: CoursewareAdapter? = null

    protected override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Adds 10dp of top padding, converted to pixels, above the first item.
        recyclerView.setPadding(0, cn.callalin.android.core.utils.DimensionUtils.dip2px(10f), 0, 0)
        val kemuStyleName = KemuStyleManager.getInstance().kemuStyle.kemuName
        // Logs a view event whose name embeds the current kemu style name.
        ElrozoUtils.onEvent("驾考讲堂${kemuStyleName}列表页-展示")
    }

    protected override fun createDataSource(): DataFetcher<CoursewareBaseModel> {
        return CoursewareDataFetcher()
    }

    public override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged();
    }

    private class CoursewareDataFetcher : DataFetcher<CoursewareBaseModel>() {

        protected override fun fetchData(pageModel: PageModel): List<CoursewareBaseModel>? {
            // The query uses safeKemuStyle, not the kemuStyle used for the event name.
            val result = CoursewareModelBuilder.buildEntryList(KemuStyleManager.getInstance().safeKemuStyle, pageModel)
            if (CollectionUtils.isNotEmpty(result)) {
                // Any non-empty page sets hasMore to true; an empty or null page never sets it
                // here.
                pageModel.setHasMore(true)
            }
            return result
        }
    }

    protected override fun createAdapter(): BaseRecyclerAdapter<CoursewareBaseModel> {
        val mAdapter = CoursewareAdapter()
        this.adapter = mAdapter
        return mAdapter
    }

    protected override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Empty data gets the same network-failure retry view as a load error.
     */
    protected override fun showEmptyDataView() {
        showErrorView2()
    }

    protected override fun showErrorView() {
        showErrorView2()
    }

    /**
     * 显示加载失败视图，点击后重新加载
     */
    private fun showErrorView2() {
        // Clicking the view calls requestLoad, which starts the load again.
        showEmptyView(R.drawable.elrozo_kzt_wwl, "加载失败，请检查你的网络", View.OnClickListener {
            requestLoad()
        })
    }

    public override fun onDestroy() {
        super.onDestroy()
        CoursewareViewFactory.unbindPresenter()
    }

    override fun getStatName(): String {
        return "课件项目页"
    }


}
