/*
 * Shows a list, without paging, of the student's coaches for picking a default coach. It has a
 * header and a button that opens coach search. The coach id passed in the arguments goes to
 * SwitchCoachAdapter. Rows come from SwitchCoachFetcher, which loads every item in one call.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import app.course.adapter.SwitchCoachAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.api.po.ZalroNexEntity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.student.MyCoach
import jiakaokeyi.app.good.R
import app.ui.list.AsyncRecyclerFragment
import recycler.BaseRecyclerAdapter
import app.booking.StatLogger

/**
 * 切换默认教练列表展示
 */
class SwitchCoachFragment : AsyncRecyclerFragment<ZalroNexEntity>(){

    /**
     * Stays 0 when there are no arguments or the key is missing, because getLong defaults to 0.
     */
    var coachId: Long = 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_switch_coach
    }

    override fun getStatName(): String {
        return "切换教练"
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        (this.arguments)?.let {
            // This is read before super.onInflated, so coachId is already set if the base class
            // creates the adapter during that call.
            coachId = it.getLong(BookingCourseActivity.Companion.coachIdExtraKey)
        }

        super.onInflated(contentView, savedInstanceState)
        // Pull-to-refresh and load-more are turned off, since the fetcher returns the whole list
        // at once.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)

        recyclerView.addHeaderView(LayoutInflateUtils.inflate(recyclerView as ViewGroup, R.layout.header_switch_coach))

        contentView.findViewById<TextView>(R.id.tv_search_coach).setOnClickListener{
            context?.let {
                SearchCoachActivity.Companion.launch(it)
            }
            StatLogger.logEvent("evtetec201605", "约课-去找教练-切换教练页")
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseRecyclerAdapter<*> {
        return SwitchCoachAdapter(coachId)
    }

    override fun createDataSource(): DataFetcher<*> {
        return SwitchCoachFetcher()
    }

    class SwitchCoachFetcher : DataFetcher<ZalroNexEntity>() {

        override fun fetchData(model: PageModel?): MutableList<ZalroNexEntity>? {
            try {
                // The PageModel is ignored. Every call returns the full list from MyCoach.
                return MyCoach().fetchMyCoach().itemList
            } catch (e: Exception) {
                // Any failure is logged and null is returned instead of being thrown.
                LogUtils.e("默认替换", e.message)
            }
            return null
        }
    }

}
