/*
 * Shows training fields for the evtetecId in the arguments, fetched page by page from ApiManager's
 * service and drawn with TrainFieldAdapter. onInflated reads the id before the base setup.
 * hideBottomView replaces the footer with an end-of-list view after the base class runs its own
 * hiding. Unlike the sign-up point list, this one leaves pull-to-refresh as the base class sets
 * it.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import app.api.ApiManager as HttpMethods
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.school.adapter.TrainFieldAdapter
import app.ui.list.PagedListFragment

/**
 * 场地列表——训练场列表
 */
class TrainFieldListFragment : PagedListFragment<TrainField>() {

    /**
     * Stays 0 when the arguments carry no id, and that 0 is then sent in every request.
     */
    private var evtetecId: Long = 0

    /**
     * evtetecId must be set before super.onInflated, in case that call begins loading. A missing
     * key gives 0.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        arguments?.let {
            evtetecId = it.getLong("evtetecId")
        }
        super.onInflated(contentView, savedInstanceState)
    }

    override fun createDataSource(): DataFetcher<TrainField> {
        return object : DataFetcher<TrainField>() {
            override fun fetchData(pageModel: PageModel): List<TrainField>? {
                return try {
                    val apiService = HttpMethods.getInstance().service
                    // The response list is passed through as is. The page number comes from
                    // pageModel and the page size from the base class's pageSize.
                    apiService.getTrainFieldList(evtetecId, pageModel.page, pageSize)
                } catch (e: Exception) {
                    // Any exception is logged and gives null, the same as in the exam-site and
                    // sign-up point lists.
                    LogUtils.error("默认替换", e.message)
                    null
                }
            }

        }
    }

    override fun createAdapter(): ItemAdapter<TrainField> {
        return TrainFieldAdapter(1)
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun hideBottomView() {
        super.hideBottomView()
        bottomView.visibility = View.VISIBLE
        // Clearing first keeps a single end view even if this runs more than once, since a fresh
        // end view is inflated on each call.
        bottomView.removeAllViews()

        val noMoreDataView = ApplyListEndView.inflateFromParent(bottomView)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(noMoreDataView)
    }
    override fun getStatName(): String {
        return "训练场列表"
    }
    companion object {
        /**
         * The key "evtetecId" must match the one read in onInflated.
         */
        fun newInstance(evtetecId: Long): TrainFieldListFragment {
            return TrainFieldListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("evtetecId", evtetecId)
                }
            }
        }
    }

}
