/*
 * Shows sign-up points for the evtetecId in the arguments, paging by pageModel.page and pageSize.
 * Each API item is copied into a TrainField, so the same TrainFieldAdapter used for training
 * fields can display it. A null or empty response and any thrown exception both hand null to the
 * base list. Pull-to-refresh is turned off after the base class sets up its views.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import app.api.ApiManager as HttpMethods
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import app.school.adapter.TrainFieldAdapter
import app.ui.list.PagedListFragment

/**
 * 场地列表——报名点列表
 */
class SignUpPointListFragment : PagedListFragment<TrainField>() {
    private var evtetecId: Long = 0


    /**
     * evtetecId is read before super.onInflated so it is set before any fetch. A missing key
     * leaves it at 0.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            evtetecId = it.getLong("evtetecId")
        }
        super.onInflated(contentView, savedInstanceState)
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun createDataSource(): DataFetcher<TrainField>? {
        return object : DataFetcher<TrainField>() {
            override fun fetchData(pageModel: PageModel): List<TrainField>? {
                return try {
                    val signUpPointApi = HttpMethods.getInstance().service.getSignUpPointList(evtetecId,
                        pageModel.page,
                        pageSize)
                    if (signUpPointApi.isNullOrEmpty()) {
                        // This return leaves fetchData directly and skips the mapping below.
                        return null
                    }
                    val list = mutableListOf<TrainField>()
                    // Fields are copied one by one. The point's id becomes trainFieldId, and
                    // isNearest goes through setNearest. Example: a response of 3 points yields 3
                    // TrainField items in the same order.
                    for (signUpPoint in signUpPointApi) {
                        list.add(TrainField().apply {
                            address = signUpPoint.address
                            trainFieldId = signUpPoint.id
                            latitude = signUpPoint.latitude
                            longitude = signUpPoint.longitude
                            logo = signUpPoint.logo
                            name = signUpPoint.name
                            distance = signUpPoint.distance
                            setNearest(signUpPoint.isNearest)
                        })
                    }
                    list
                } catch (e: Exception) {
                    // Failures in either the request or the mapping are logged and turned into
                    // null.
                    LogUtils.error("默认替换", e.message)
                    null
                }
            }
        }
    }

    override fun createPageMode(): PageModel.PageMode  = PageModel.PageMode.PAGE

    /**
     * TrainFieldListFragment builds the same adapter with 1 instead of 2.
     */
    override fun createAdapter(): ItemAdapter<TrainField> = TrainFieldAdapter(2)
}
