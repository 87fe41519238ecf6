/*
 * Shows a city's coach ranking in a recycler list, with a title header above it. onInflated reads
 * the sort, ranking type, female-only flag and city from the launch arguments before it calls
 * super. It then builds a header whose texts depend on the ranking type, and keeps that header
 * hidden. The data fetcher requests coaches with those settings, wraps each coach in a list model
 * that carries its rank, and appends an end marker. onDataLoaded reveals the header once a
 * non-empty list arrives.
 */
package ranking

import android.os.Bundle
import android.view.View
import app.ui.list.AsyncRecyclerFragment
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachDetailRankingHeaderView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import ranking.adapter.CoachRankingAdapter
import recycler.BaseRecyclerAdapter

class CoachRankingFragment : AsyncRecyclerFragment<BaseListModel>() {
    /**
     * Set in onInflated and later dereferenced in onDataLoaded, so onInflated must run before any
     * data is loaded.
     */
    private lateinit var headerView: CoachDetailRankingHeaderView

    private var female: Boolean = false
    private var cityCode: String? = null
    private var cityName: String? = null
    private var sort: Int = 0
    /**
     * These defaults stay in effect when the fragment has no arguments; the header branches
     * compare against the same typeName values.
     */
    private var type = IndexType.Coach.SCORE.typeName

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {

        val arguments = this.arguments
        if (arguments != null) {
            sort = arguments.getInt("sort")
            type = arguments.getString("type")
            female = arguments.getBoolean("isFemale")
            cityCode = arguments.getString("cityCode")
            cityName = arguments.getString("cityName")
        }

        // The arguments are read before super.onInflated, so sort, city and the female flag are
        // already set when the parent's setup runs.
        super.onInflated(contentView, savedInstanceState)
        // With both switched off, the list offers no pull-to-refresh or load-more gestures.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)

        headerView = CoachDetailRankingHeaderView.inflateFromParent(recyclerView)

        // A local copy is trimmed for display, and the cityName field itself keeps the full name.
        // For example, "杭州市" is shown as "杭州".
        var cityName = this.cityName
        if (cityName != null && cityName.contains("市")) {
            //不显示“市”字
            cityName = cityName.substring(0, cityName.length - 1)
        }

        // Each ranking type gets its own title (the city followed by the ranking name) and its own
        // subtitle. A type that matches none of the branches leaves both texts as they were
        // inflated.
        if (type == IndexType.Coach.FEMALE.typeName) {
            headerView.tvTop.text = cityName + "女教练排行榜"
            headerView.tvBottom.text = "教练也有温柔的一面"
        } else if (type == IndexType.Coach.HOT.typeName) {
            headerView.tvTop.text = cityName + "热门教练排行榜"
            headerView.tvBottom.text = "我的教练就像一团火"
        } else if (type == IndexType.Coach.GOLD_COACH.typeName) {
            headerView.tvTop.text = cityName + "杰出教练排行榜"
            headerView.tvBottom.text = "杰出教练，就是最好的教练"
        } else if (type == IndexType.Coach.SCORE.typeName) {
            headerView.tvTop.text = cityName + "综合教练排行榜"
            headerView.tvBottom.text = "教练综合评分Top20"
        } else if (type == IndexType.Coach.FASHION.typeName) {
            headerView.tvTop.text = cityName + "时尚教练排行榜"
            headerView.tvBottom.text = "时尚高科技 学车核动力"
        } else if (type == IndexType.Coach.GIFT.typeName) {
            headerView.tvTop.text = cityName + "最受欢迎教练排行榜"
            headerView.tvBottom.text = "谁是学员最爱的教练"
        }
        // The header stays hidden until onDataLoaded sees a non-empty list.
        headerView.visibility = View.GONE
        recyclerView.addHeaderView(headerView)
    }

    override fun createDataSource(): DataFetcher<BaseListModel> {
        return object : DataFetcher<BaseListModel>() {
            override fun fetchData(model: PageModel): List<BaseListModel>? {
                // A null response or a null itemList makes fetchData return null instead of a
                // list.
                val searchModel = ApplyHttpHelper.searchCoaches(buildListRequest(model, sort))
                if (searchModel != null) {
                    val itemList = searchModel.itemList
                    if (itemList != null) {
                        val models = ArrayList<BaseListModel>()
                        for (coach in itemList) {
                            val model = CoachListModel()
                            model.coachItemModel = coach
                            // The coach receives the numeric sort value, not the type string.
                            coach.currentIndexType = sort
                            // indexOf returns the position of the first equal element, so with
                            // distinct items the ranks run 1, 2, 3 in list order, counted within
                            // this response only.
                            coach.cityRankNum = itemList.indexOf(coach) + 1
                            models.add(model)
                        }

                        // The COACH_FOOTER end marker always follows the coaches, even when the item
                        // list is empty.
                        models.add(BaseListModel.createModel(BaseListModel.COACH_FOOTER))
                        return models
                    }
                }
                return null
            }
        }
    }

    /**
     * Builds the same request each time except for the page number, the sort, the city and the
     * female flag. The sort is sent as its decimal string, for example 3 becomes "3", and the
     * limit is fixed at 20 per page.
     */
    private fun buildListRequest(model: PageModel, sort: Int): ApplyHttpHelper.ListRequestModel {
        val listRequestModel = ApplyHttpHelper.ListRequestModel()

        listRequestModel.sortType = sort.toString()
        listRequestModel.courseType = SelectModel.Type.ALL.value
        listRequestModel.taldaTorType = null
        listRequestModel.page = model.page
        listRequestModel.limit = 20
        listRequestModel.isHasTaldaTor = false
        listRequestModel.cityCode = cityCode

        if (female) {
            // FEMALE_LABEL_CODE 4 is sent as "4"; when female is false, labelCodes is not set
            // here.
            listRequestModel.labelCodes = FEMALE_LABEL_CODE.toString()//只看女教练模式
        }
        return listRequestModel
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseRecyclerAdapter<BaseListModel> {
        return CoachRankingAdapter()
    }

    /**
     * The parent processes the list first, and only then is the header shown if the list is
     * non-empty.
     */
    override fun onDataLoaded(model: PageModel?, list: List<Any?>?) {
        super.onDataLoaded(model, list)
        if (list != null && !list.isEmpty()) {
            headerView.visibility = View.VISIBLE
        }
    }

    companion object {
        const val FEMALE_LABEL_CODE = 4
    }
}
