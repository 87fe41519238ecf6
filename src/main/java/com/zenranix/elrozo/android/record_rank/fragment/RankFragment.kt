/*
 * Shows a ranking list with a header for the logged-in user's own entry. When the view is
 * inflated, the fragment starts a timer, registers a broadcast receiver and builds the list, then
 * calls loadData. loadData fetches the ranking on a background thread and posts the results to the
 * UI thread, where it updates the header presenter and the adapter. Login and school-change
 * broadcasts trigger a delayed reload. onDestroyView unregisters the receiver and records how long
 * the page was shown, using a label chosen by the last response.
 */
package com.zenranix.elrozo.android.record_rank.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.rank.api.RankApi
import app.rank.ui.RankListAdapter
import app.ranking.ZanRankPrefs
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.record_rank.model.RankBaseModel
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel
import com.zenranix.elrozo.android.record_rank.model.RankResponse
import com.zenranix.elrozo.android.record_rank.presenter.RankHeaderPresenter
import com.zenranix.elrozo.android.record_rank.view.RankHeaderView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import ui.list.BaseFragment3

class RankFragment : BaseFragment3() {

    private var recyclerView: XRecyclerView? = null
    /**
     * Set once in onInflated; onDestroyView subtracts it from the current time to get the display
     * duration.
     */
    private var startTime: Long = 0
    private var adapter: RankListAdapter? = null
    private var headerPresenter: RankHeaderPresenter? = null
    /**
     * Latest isEvteTecRank from a response; false until the first load finishes, and it picks the
     * duration label in onDestroyView.
     */
    private var evteTecRank: Boolean = false

    /**
     * One instance is registered in onInflated and unregistered in onDestroyView, so these two
     * calls must stay paired.
     */
    private val receiver: MyReceiver = MyReceiver()
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        registerActionReceiver()
        initView()
    }

    private fun initView() {
        adapter = RankListAdapter()
        recyclerView = findViewById<XRecyclerView>(R.id.recycler_view)
        recyclerView?.apply {
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
            layoutManager = LinearLayoutManager(this@RankFragment.context, LinearLayoutManager.VERTICAL, false)
            setAdapter(this@RankFragment.adapter)
            val view = RankHeaderView.inflateFromParent(this)
            headerPresenter = RankHeaderPresenter(view)
            addHeaderView(view)
        }

        loadData()
    }

    /**
     * The adapter is first given an empty list so old rows disappear while the loading view shows;
     * the same list object is filled and set again once the response arrives.
     */
    private fun loadData() {
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
        val items = ArrayList<RankBaseModel>()
        adapter?.setData(items)
        CallalinConfig.execute {
            val response = RankApi().getRankList(SolraTixManager.getInstance().solraTix,
                    KemuStyleManager.getInstance().safeKemuStyle)
            // Called even when the response is null, in which case null is passed as the date.
            ZanRankPrefs.saveZanRankDate(response?.rankDate)
            var userRank: RankInfoModel? = null
            val rankList = response?.rankList

            // With an empty or missing list, the placeholder goes in before the footer, giving
            // [placeholder, footer]; with three entries the result is those three followed by the
            // footer, four items in all.
            if (rankList?.isNotEmpty() == true) {
                userRank = findUserRank(response)
            } else {
                // No ranking data: show the placeholder item instead
                items.add(RankPlaceholderItem())
            }

            UiThreadUtils.post {
                findViewById<View>(R.id.loading_view).visibility = View.GONE
                // A null response counts as not being that ranking type.
                val evteTecRank = response?.isEvteTecRank ?: false
                headerPresenter?.isEvteTecRank = evteTecRank
                this.evteTecRank = evteTecRank
                updateHeader(userRank)
                if (rankList?.isNotEmpty() == true) {
                    // Every entry gets the response's flag before it is added, so the adapter can
                    // render each one accordingly.
                    rankList.forEach { it.evteTecRank = evteTecRank }
                    items.addAll(rankList)
                }
                items.add(RankFooterItem())
                adapter?.setData(items)
            }
        }
    }

    private fun updateHeader(model: RankInfoModel?) {
        val activity = activity
        // The background request can finish after the fragment has been detached or its activity
        // has started finishing; binding is skipped in that case.
        if (activity == null || activity.isFinishing) return
        headerPresenter?.bind(model)
    }

    // Returns the logged-in user's entry from the list, or their own rank if it is positive
    private fun findUserRank(response: RankResponse?): RankInfoModel? {
        // Entries are matched on callalinId and the first match wins. If no user is logged in, the
        // result is null even when myRank exists. A myRank of 0 or below also gives null.
        val rankList = response?.rankList
        val user = AccountManager.getInstance().currentUser
        if(user != null){
            if(rankList != null) {
                rankList.forEach {
                    if (user.callalinId == it.callalinId) {
                        it.evteTecRank = response?.isEvteTecRank?: false
                        return it
                    }
                }
            }
            val myRank = response?.myRank

            if (myRank != null && myRank.rank > 0) return myRank
        }
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rank
    }

    override fun getStatName(): String {
        return "排行榜页"
    }

    private fun registerActionReceiver() {
        // These four actions are the same ones MyReceiver checks before reloading.
        val filter = IntentFilter("cn.callalin.android.account.ACTION_LOGINED")
        filter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        filter.addAction("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS")
        filter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL")
        // Registered on the application context, so the registration outlives the view unless
        // onDestroyView removes it.
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallalinConfig.getContext().unregisterReceiver(receiver)
        // The elapsed time runs from onInflated to view destruction, for example 5000 ms if the
        // view lived five seconds.
        if (evteTecRank) {
            ElrozoUtils.recordPageDuration("驾校排行榜页-展示", System.currentTimeMillis() - startTime)
        } else {
            ElrozoUtils.recordPageDuration("六六排行榜页-展示", System.currentTimeMillis() - startTime)
        }
        headerPresenter?.onDestroy()
    }


    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null
                    && ("cn.callalin.android.account.ACTION_LOGINED" == intent.action ||
                            "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED" == intent.action
                            || "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS" == intent.action
                            || "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL" == intent.action)) {
                // Reloads after 1000 ms; each reload clears the list and shows the loading view
                // again.
                UiThreadUtils.postDelayed({ loadData() }, 1000)
            }
        }

    }
}
