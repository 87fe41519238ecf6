/*
 * Loads pages of coaches for one label into a paged list. onInflated reads the label from the
 * fragment arguments. Later, the data source from createDataSource turns each PageModel into a
 * search request through buildListRequest, passing the label code and the located city code. Each
 * result is wrapped as a CoachListModel for CoachListAdapter, and paging starts at page 1 with 20
 * items per page.
 */
package coach.ranking

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import app.location.CityLocationManager
import app.ui.list.PagedListFragment
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankClassifyActivity
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import ranking.adapter.CoachListAdapter

class CoachListFragment : PagedListFragment<BaseListModel>() {

    /**
     * Returned by getStartPage, so the first PageModel asks for page 1.
     */
    private val pageStart = 1
    /**
     * Used both as the request limit and as the page size reported to the base class, so the two
     * always agree.
     */
    private val pageSize = 20

    /**
     * Stays null when the fragment has no arguments; buildListRequest then sends no label codes.
     */
    var labelModel: ListLabelModel? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let{
            // When arguments exist, they must hold a ListLabelModel under modelKey, because the
            // non-null cast throws otherwise.
            labelModel = it.get(CoachRankClassifyActivity.modelKey) as ListLabelModel
        }
    }

    override fun createDataSource(): DataFetcher<BaseListModel> {
        return object: DataFetcher<BaseListModel>(){
            override fun fetchData(pageModel: PageModel): List<BaseListModel>? {
                try {
                    // Any exception from the search or the mapping below is logged and turns into
                    // a null result for this page.
                    val modelList = ApplyHttpHelper.searchCoaches(buildListRequest(pageModel))

                    val models = mutableListOf<BaseListModel>()
                    for (item in modelList.itemList) {
                        val model = CoachListModel()
                        // Every returned coach item is marked as not default before it is wrapped.
                        item.isDefaultType = false
                        model.coachItemModel = item
                        models.add(model)
                    }

                    return models
                } catch (e: Exception) {
                    LogUtils.error("默认替换",e.message)
                    return null
                }

            }
        }
    }

    private fun buildListRequest(model: PageModel): ApplyHttpHelper.ListRequestModel {
        val request = ApplyHttpHelper.ListRequestModel()
        request.sortType = SelectModel.Favor.DEFAULT.getValue()
        request.courseType = SelectModel.Type.ALL.getValue()
        request.taldaTorType = null
        // Only the page number comes from the PageModel; the other fields are fixed or taken from
        // fragment state.
        request.page = model.page
        request.limit = pageSize
        request.isHasTaldaTor = false
        request.cityCode = CityLocationManager.getInstance().cityCode//根据城市定位所获得的城市代码
        request.marketActivityCode = -1
        labelModel?.let{
            // The label code is converted to a string and only set when a label was passed in.
            request.labelCodes = it.code.toString()
        }
        return request
    }

    override fun createAdapter(): ItemAdapter<BaseListModel> {
        return CoachListAdapter()
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    override fun getStartPage(): Int {
        return pageStart
    }

}
