/*
 * Shows one page of school rankings for a single city and sort type, with a header describing that
 * ranking. onInflated reads sort, cityCode and cityName from the arguments before calling super.
 * It then turns off pull-to-refresh and load-more, and adds a hidden header whose wording depends
 * on which IndexType.School sort matches. The data source requests up to 20 schools, tags each
 * with the sort and its rank from 1 upward, and appends a footer item. onDataLoaded shows the
 * header only when a non-empty list arrives.
 */
package coach.ranking

import android.os.Bundle
import android.view.View
import app.ui.list.AsyncRecyclerFragment
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolDetailRankingHeaderView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import recycler.BaseRecyclerAdapter

class SchoolRankingFragment : AsyncRecyclerFragment<SchoolListItemModel>() {
    private lateinit var headerView: SchoolDetailRankingHeaderView
    /**
     * Stays 0 when the fragment has no arguments or no "sort" entry.
     */
    var sort: Int = 0
    var cityCode:String? = null
    var cityName:String? = null
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.onInflated, so sort and the city fields are already set
        // for anything super runs.
        arguments?.let {
            sort = it.getInt("sort")
            cityCode = it.getString("cityCode")
            cityName = it.getString("cityName")
        }
        super.onInflated(contentView, savedInstanceState)
        // With refresh and load-more off, the list shows only the single request built from sort.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)

        var TCityName = cityName
        // Drops one trailing 市 from the city name for the header text; a null name stays null.
        if(null!=TCityName && TCityName.endsWith("市")){
            TCityName = TCityName.substring(0,TCityName.length-1)
        }

        headerView = SchoolDetailRankingHeaderView.inflateFromParent(recyclerView)
        // Compares sort with three sort types in turn; any value matching none of them uses the
        // last header text.
        if (sort == IndexType.School.INCREASE.sortType) {
            headerView.getTvTop().setText(CommonUtils.fromHtml("<font color=\"#FFE500\"> " + TCityName + "上升最快</font>驾校排行榜"))
            headerView.getTvBottom().setText("看看最近蹿红的驾校")
        } else if (sort == IndexType.School.STUDENT_COUNT.sortType) {
            headerView.getTvTop().setText(CommonUtils.fromHtml("<font color=\"#FFE500\"> " + TCityName + "综合</font>驾校排行榜"))
            headerView.getTvBottom().setText("综合实力强才是真的强")
        } else if (sort == IndexType.School.PASSING_RATE.sortType) {
            headerView.getTvTop().setText(CommonUtils.fromHtml("<font color=\"#FFE500\"> " + TCityName + "合格率</font>驾校排行榜"))
            headerView.getTvBottom().setText("合格率高拿本才稳")
        } else {
            headerView.getTvTop().setText(CommonUtils.fromHtml("<font color=\"#FFE500\"> " + TCityName + "口碑</font>驾校排行榜"))
            headerView.getTvBottom().setText("群众的眼睛是雪亮的")
        }
        recyclerView.addHeaderView(headerView)
        // Kept hidden until onDataLoaded receives a non-empty list, so the header is not shown
        // without rows.
        headerView.visibility = View.GONE
    }

    override fun createDataSource(): DataFetcher<SchoolListItemModel> {
        return object : DataFetcher<SchoolListItemModel>() {
            /**
             * The PageModel is not read, so every call sends the same request built from sort and
             * cityCode.
             */
            override fun fetchData(model: PageModel?): List<SchoolListItemModel>? {
                val models = ApplyHttpHelper.searchSchools(buildListRequest(sort))
                var resultData: MutableList<SchoolListItemModel>? = null

                // A null response leaves resultData null, and null is returned with no footer
                // added.
                if (null != models) {
                    resultData = models.itemList
                }

                if (null != resultData) {
                    for (item in resultData) {
                        item.setCurrentSortType(sort)
                        // Rank is the item's position plus one, found with indexOf, so the first
                        // school gets rank 1.
                        item.setCityRank(resultData!!.indexOf(item) + 1)
                    }
                    // a non-empty list gets an extra TYPE_FOOTER item carrying the city code
                    if (!resultData.isEmpty()) {
                        // Added after the ranking loop, so the footer item gets no sort type or
                        // rank.
                        val emptyModel = SchoolListItemModel()
                        emptyModel.setType(SchoolListItemModel.TYPE_FOOTER)
                        emptyModel.setCityCode(cityCode)
                        resultData.add(emptyModel)
                    }
                }


                return resultData
            }
        }
    }

    private fun buildListRequest(sort: Int): ApplyHttpHelper.ListRequestModel {
        val request = ApplyHttpHelper.ListRequestModel()
        // Only sort, course type, a fixed limit of 20 and the city code are set; every other field
        // keeps its ListRequestModel default.
        request.sortType = sort.toString()
        request.courseType = SelectModel.Type.ALL.getValue()
        request.limit = 20
        request.cityCode = cityCode
        return request
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseRecyclerAdapter<SchoolListItemModel> {
        return SchoolRankingAdapter()
    }

    override fun onDataLoaded(model: PageModel?, list: List<Any?>?) {
        super.onDataLoaded(model, list)
        // The list passed here includes the footer item, so any loaded schools make it non-empty
        // and reveal the header.
        if (null != list && !list.isEmpty()) {
            headerView.visibility = View.VISIBLE
        }
    }


}
