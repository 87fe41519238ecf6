/*
 * Runs a coach search page whose text box drives paged lookups through BookingCourseApi and fills
 * a list with SearchCoachAdapter. Every edit stores the text in keyWord and reloads. The data
 * source reads keyWord on each fetch, and on the first page it posts the total count to a header
 * above the list. Three panels share one area: intro, result list and no-data. onDataLoaded and
 * showEmptyDataView switch between them depending on whether keyWord is empty. Two invite links
 * open the same share page.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.course.view.FragmentSearchCoachView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import navigation.UrlRouter
import app.booking.StatLogger
import app.course.adapter.SearchCoachAdapter
import course.booking.api.BookingCourseApi
import ui.list.AsyncListFragment
import adapter.ItemAdapter

import jiakaokeyi.app.good.R

class CoachSearchFragment : AsyncListFragment<CoachItemModel>() {
    lateinit var searchCoachView: FragmentSearchCoachView
    private var coachCountView: TextView? = null
    /**
     * Current search text. It is rewritten on every edit and read by fetchData, so a fetch always
     * uses the latest text. An empty value means no request is made.
     */
    var keyWord = ""

    /**
     * Serves both as the start page and as the test for when the count header is refreshed.
     */
    private val firstPage = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_coach
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Pull-to-refresh is turned off, so loads are started by text edits rather than by
        // gestures.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED)

        searchCoachView = contentView.findViewById<View>(R.id.contentView) as FragmentSearchCoachView
        // The starting state shows only the intro, before any search has run.
        searchCoachView.ivIntro.visibility = View.VISIBLE
        searchCoachView.rlListView.visibility = View.GONE
        searchCoachView.rlNoData.visibility = View.GONE

        searchCoachView.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every change reloads, including deleting the text down to empty. The empty case
                // then yields an empty list and the intro view.
                s?.let {
                    keyWord = s.toString()
                    reload2()
                }
            }
        })


        // Both invite controls lead to the same share action.
        searchCoachView.tvToInviteCoach.setOnClickListener({
            shareInviteLink()
        })

        searchCoachView.tvInviteCoach.setOnClickListener({
            shareInviteLink()
        })

        StatLogger.logEvent("evtetec201605", "页面-未绑定教练在线约课页")

    }

    private fun shareInviteLink() {

        // Default link, used when nobody is logged in.
        var url = "https://share-m.example/activity.example/jiakaobaodian-list-yqjl/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"
        val isLogin = AccountManager.getInstance().isLogin()
        if (isLogin) {
            val user = AccountManager.getInstance().currentUser
            // Adds the nickname URL-encoded, so a name such as "Li Lei" is sent as "Li%20Lei".
            url = "https://share-m.example/activity.example/jiakaobaodian-list-yqjl/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl&studentName=${Uri.encode(user.nickname)}"
        }
        UrlRouter.navigate(url)
        StatLogger.logEvent("evtetec201605", "约课-邀请教练入驻-搜索结果页")


    }

    private fun showCoachCount(coachCount: Int) {
        // The header is inflated once and reused for later searches. If the context is null, none
        // is made and the text assignment below does nothing.
        if (coachCountView == null) {
            val activity = context
            if (activity != null) {
                // The list is passed as parent so the layout params fit it, but with attach false.
                // The view is added only once, through addHeaderView.
                coachCountView = LayoutInflater.from(activity).inflate(R.layout.header_coach_count, listView as ViewGroup, false) as TextView
                listView.addHeaderView(coachCountView)
            }
        }
        // A total of 12 shows "找到12位教练".
        coachCountView?.text = "找到" + coachCount + "位教练"
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createDataSource(): DataFetcher<CoachItemModel> {
        return object : DataFetcher<CoachItemModel>() {
            override fun fetchData(pageModel: PageModel): List<CoachItemModel>? {
                var itemList: List<CoachItemModel>?
                if (StringUtils.isEmpty(keyWord)) {
                    itemList = arrayListOf()
                } else {
                    try {
                        val listCoachModel = BookingCourseApi().listCoaches(keyWord, pageModel)
                        // Only the first page updates the count, so later pages leave the header
                        // as it is. The view change is posted to the UI thread.
                        if (pageModel.page == firstPage) {
                            UiThreadUtils.post(Runnable {
                                showCoachCount(listCoachModel.totalCount)
                            })
                        }
                        itemList = listCoachModel.itemList
                    } catch (e: Exception) {
                        LogUtils.e("默认替换", e.message)
                        // On any exception, null is returned, unlike the empty list returned for a
                        // blank keyword.
                        return null
                    }

                }
                return itemList
            }
        }
    }


    override fun onDataLoaded(model: PageModel?, list: List<CoachItemModel>?) {
        // Only the first load after the intro or no-data view switches panels. Later pages find
        // the list already visible and skip this step.
        if (searchCoachView.rlListView.visibility == View.GONE) {
            searchCoachView.rlListView.visibility = View.VISIBLE
            searchCoachView.ivIntro.visibility = View.GONE
            searchCoachView.rlNoData.visibility = View.GONE
        }
        super.onDataLoaded(model, list)
    }

    override fun createAdapter(): ItemAdapter<CoachItemModel> {
        return SearchCoachAdapter()
    }

    override fun getStatName(): String {
        return "在线约课"
    }


    override fun getStartPage(): Int {
        return firstPage
    }

    override fun showEmptyDataView() {
        // No keyword brings back the intro, while a keyword with no matches shows the no-data
        // panel.
        if (StringUtils.isEmpty(keyWord)) {
            searchCoachView.rlNoData.visibility = View.GONE
            searchCoachView.rlListView.visibility = View.GONE
            searchCoachView.ivIntro.visibility = View.VISIBLE
        } else {
            searchCoachView.rlNoData.visibility = View.VISIBLE
            searchCoachView.rlListView.visibility = View.GONE
            searchCoachView.ivIntro.visibility = View.GONE
        }
    }
}
