/*
 * Shows the exam-site list for the evtetecId taken from the fragment arguments. It loads a single
 * page through ApiManager's service. onInflated reads the id before the base class sets up the
 * list, then turns off pull-to-refresh. createDataSource, createAdapter and createPageMode give
 * the base list its fetcher, adapter and paging mode. canLoadMore returning false keeps the list
 * to its first page, and hideBottomView swaps the footer for an end-of-list view.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import app.api.ApiManager as HttpMethods
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import app.school.adapter.ExamFieldAdapter
import ui.list.AsyncListFragment

/**
 * 场地列表——考场列表
 */
class ExamSiteListFragment : AsyncListFragment<ExamFieldModel>() {
    //驾校id
    private var evtetecId: Long = 0

    /**
     * evtetecId is read before super.onInflated so it is already set if that call starts loading.
     * A missing key leaves it at 0.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            evtetecId = it.getLong("evtetecId")
        }

        super.onInflated(contentView, savedInstanceState)
        // Pull-to-refresh is switched off after super, which is where refreshView is set up.
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun createDataSource(): DataFetcher<ExamFieldModel> {
        return object : DataFetcher<ExamFieldModel>() {
            override fun fetchData(pageModel: PageModel): List<ExamFieldModel>? {
                // Any exception from the request is logged and turned into null, so a failed load
                // reaches the base list as a null result instead of crashing the fragment.
                return try {
                    HttpMethods.getInstance().service.getExamFieldList(evtetecId,
                        pageModel.page,
                        pageSize)
                } catch (e: Exception) {
                    LogUtils.error("默认替换", e.message)
                    null
                }
            }
        }
    }

    override fun createAdapter(): ItemAdapter<ExamFieldModel>? {
        return ExamFieldAdapter()
    }

    override fun createPageMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    /**
     * With load-more off, only the first page is ever requested, even though fetchData passes
     * pageModel.page along.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    override fun hideBottomView() {
        super.hideBottomView()
        bottomView.visibility = View.VISIBLE
        // Clearing bottomView first means repeated calls leave exactly one end view in the footer,
        // since a new one is inflated on each call.
        bottomView.removeAllViews()

        val noMoreDataView = ApplyListEndView.inflateFromParent(bottomView)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(noMoreDataView)
    }

    override fun getStatName(): String {
        return "考场列表"
    }

    companion object {

        /**
         * Stores evtetecId under the same key that onInflated reads. Inside FieldListTabFragment
         * this class gets the parent's bundle instead of one built here.
         */
        fun newInstance(evtetecId: Long): ExamSiteListFragment {
            val fragment = ExamSiteListFragment()
            val bundle = Bundle()
            bundle.putLong("evtetecId", evtetecId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
