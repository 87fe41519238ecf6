/*
 * Lists the coaches of one driving school, ranked through CoachRankApi, 10 per page starting at
 * page 1. A separate search area with its own list is driven by CoachSearchPresenter. Two text
 * views start binding activities for a result. schoolId comes from the arguments and must be set
 * before the presenter and the fetcher use it. The bottom view swaps between a loading-more row
 * while pages load and an ApplyListEndView once the list ends. onPrepareLoading removes that end
 * view again before a new load.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.booking.StatLogger
import app.rank.api2.CoachRankApi
import adapter.ItemAdapter
import app.ui.list.AsyncListFragment
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.bind.activity.ContactZalroNexActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.SchoolCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.SchoolCoachAdapter
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingList
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView
import coach.detail.CoachSearchPresenter
import jiakaokeyi.app.good.R

class SchoolCoachFragment : AsyncListFragment<CoachRankingModel>() {
    lateinit var contactZalroNexTv: TextView
    private lateinit var manualZalroNexTv: TextView
    lateinit var flSearchList: FrameLayout
    lateinit var searchListView: PullToRefreshListView
    lateinit var searchPresenter: CoachSearchPresenter
    lateinit var searchView: SchoolCoachSearchView
    /**
     * Stays 0 when there are no arguments, because getLong also returns 0 for a missing key.
     */
    var schoolId: Long = 0
    private val startPage = 1
    private val PAGE_SIZE = 10
    private var listEndView: ApplyListEndView? = null

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The footer starts hidden. onLoadingMore and hideBottomView show it again later.
        bottomView.setVisibility(View.GONE)
        // Pull-to-refresh is off. Pages are added only by load-more.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED)
        val arguments = getArguments()
        if (arguments != null) {
            schoolId = arguments.getLong(SchoolCoachActivity.schoolIdKey)
        }
        contactZalroNexTv = contentView.findViewById<View>(R.id.tv_contact_bind_coach) as TextView
        manualZalroNexTv = contentView.findViewById<View>(R.id.tv_manual_bind_coach) as TextView
        searchView = contentView.findViewById<View>(R.id.search_view) as SchoolCoachSearchView
        flSearchList = contentView.findViewById<View>(R.id.fl_search_list) as FrameLayout
        searchListView = contentView.findViewById<View>(R.id.search_list_view) as PullToRefreshListView
        // The presenter receives schoolId at construction, so it must already have been read from
        // the arguments at this point.
        searchPresenter = CoachSearchPresenter(searchView, searchListView, flSearchList, schoolId)
        searchPresenter!!.bind(null)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The two launches use request codes 0 and 1, so the host activity can tell the two
        // results apart.
        contactZalroNexTv!!.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "绑定教练-绑定同校教练-手动添加")
            ContactZalroNexActivity.launchForResult(this@SchoolCoachFragment.getActivity(), 0)
        }
        manualZalroNexTv!!.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "绑定教练-绑定同校教练-通讯录")
            ManualZalroNexActivity.startForResult(this@SchoolCoachFragment.getActivity(), 1)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_coach
    }

    override fun createDataSource(): DataFetcher<CoachRankingModel> {
        return object : DataFetcher<CoachRankingModel>() {
            override fun fetchData(model: PageModel): List<CoachRankingModel>? {
                try {
                    // Page and page size come from the PageModel, which starts at getStartPage() 1
                    // with getPageSize() 10. So the first request is for page 1 with 10 rankings,
                    // and the school id is sent as a string.
                    var coachRankingList: CoachRankingList = CoachRankApi().fetchCoachRanking(RankType.EVTETEC, model.getPage(), model.getPageSize(), "", schoolId.toString())
                    // The show is posted through UiThreadUtils so that the view change runs on the
                    // UI thread. Once the view is visible this check is false, and later fetches
                    // post nothing.
                    if (contactZalroNexTv!!.getVisibility() == View.GONE) {
                        UiThreadUtils.post(Runnable { contactZalroNexTv!!.setVisibility(View.VISIBLE) })
                    }
                    // The items are copied into a new ArrayList, which is what the fetcher
                    // returns.
                    return ArrayList<CoachRankingModel>(coachRankingList.itemList)
                } catch (e: Exception) {
                    // Any failure is logged and turns into null rather than an exception.
                    LogUtils.e("Mars", "", e)
                    return null
                }

            }
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): ItemAdapter<CoachRankingModel> {
        return SchoolCoachAdapter()
    }

    protected override fun getPageSize(): Int {
        return PAGE_SIZE
    }

    protected override fun getStartPage(): Int {
        return startPage
    }

    /**
     * After the base call, the footer is cleared and refilled with a fresh ApplyListEndView. The
     * view is kept in listEndView so that onPrepareLoading can find and remove it.
     */
    override fun hideBottomView() {
        super.hideBottomView()
        bottomView.setVisibility(View.VISIBLE)
        bottomView.removeAllViews()
        listEndView = ApplyListEndView.inflateFromParent(bottomView)
        bottomView.setVisibility(View.VISIBLE)
        bottomView.addView(listEndView)
    }

    /**
     * When connected, the footer shows a freshly inflated loading-more row. When offline, the
     * footer is hidden and emptied. In both cases the base load-more runs afterwards.
     */
    protected override fun onLoadingMore() {
        if (NetworkUtils.isConnected()) {
            bottomView.setVisibility(View.VISIBLE)
            bottomView.removeAllViews()
            var fl = LayoutInflateUtils.inflate<View>(bottomView, R.layout.ui_framework__view_bottom_loading_more)
            bottomView.addView(fl)
        } else {
            bottomView.setVisibility(View.GONE)
            bottomView.removeAllViews()
        }
        super.onLoadingMore()
    }

    protected override fun onPrepareLoading() {
        // Removing the end view before a new load keeps it from staying under the list while more
        // items arrive.
        if (listEndView != null) {
            bottomView.removeView(listEndView)
            listEndView = null
        }
        super.onPrepareLoading()
    }

    protected override fun showEmptyDataView() {
        // The loading view is hidden first so it does not cover the empty message. Clicking the
        // empty view calls requestLoad() to try again.
        loadingView!!.visibility = View.GONE
        showEmptyView(-1, "哎呦！您的驾校暂时没有教练入驻宝典", View.OnClickListener { requestLoad() })
    }

    override fun getStatName(): String {
        // The name under which this page is reported to the stats framework.
        return "全部教练页"
    }
}
