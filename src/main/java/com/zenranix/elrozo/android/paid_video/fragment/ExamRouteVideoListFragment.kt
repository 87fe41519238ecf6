/*
 * Shows one exam-route video's detail in a header and its related videos as a list below it. The
 * argument model read in onCreate supplies the ids for the request. onInflated builds the
 * recycler, header presenter and adapter, then starts requestDetail. That call fetches on a
 * background executor and posts every view change back to the UI thread. A local-broadcast pay
 * receiver lives from onCreate to onDestroy: on success it reloads with forceRefresh after a
 * delay, and on failure or cancel it only shows a toast. The header presenter gets pause, resume
 * and destroy from this fragment.
 */
package com.zenranix.elrozo.android.paid_video.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_video.onPayEvent
import com.zenranix.elrozo.android.paid_video.model.BaseExamRouteVideoModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel
import com.zenranix.elrozo.android.paid_video.presenter.ExamRouteVideoDetailHeadPresenter
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoDetailHeaderView

import abs.ExamRouteVideoAdapter
import app.route.api.ExamRouteVideoApi
import ui.list.BaseFragment3

class ExamRouteVideoListFragment : BaseFragment3() {

    private var recyclerView: XRecyclerView? = null
    private var adapter: ExamRouteVideoAdapter? = null
    private var headPresenter: ExamRouteVideoDetailHeadPresenter? = null
    /**
     * Set once in onCreate; requestDetail reads its id and placeId for the fetch and copies its
     * relativeVideos and from onto each result.
     */
    private var detailModel: ExamRouteDetailModel? = null
    private val payReceiver = PayResultReceiver()

    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_route_line_video_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the argument check, so it also runs when the activity is
        // about to finish; onDestroy unregisters in both cases.
        initReceiver()
        // The as? cast gives null for a missing argument or one of another type, and both take the
        // finish branch.
        detailModel = arguments?.getSerializable(ExamRouteDetailConstants.EXTRA_EXAM_ROUTE_DETAIL_MODEL) as? ExamRouteDetailModel
        if (detailModel == null) {
            activity?.finish()
            UiThreadUtils.toast("数据出错")
        } else {
            // A null hasPermission counts as no permission, so the pay event is still reported.
            val hasPermission = detailModel?.hasPermission ?: false
            if (!hasPermission) {
                // The last argument is true when any related video already has permission.
                onPayEvent(detailModel?.name, "加载", detailModel?.from, detailModel?.boughtRelative() ?: false)
            }
            setActivityTitle(detailModel?.name)
        }
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED")
        // The same instance is unregistered through CallalinConfig.getLocalBroadcastManager() in onDestroy.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(payReceiver, intentFilter)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.setLoadingMoreEnabled(false)
        recyclerView?.setPullRefreshEnabled(false)
        // The header is inflated against the recycler and added as a header view, so it scrolls
        // with the list; the presenter owns its binding.
        val headerView: ExamRouteLineVideoDetailHeaderView = ExamRouteLineVideoDetailHeaderView.inflate(recyclerView)
        headPresenter = ExamRouteVideoDetailHeadPresenter(headerView)
        recyclerView?.addHeaderView(headerView)
        adapter = ExamRouteVideoAdapter()
        recyclerView?.adapter = adapter
        // The first load passes forceRefresh = false; only a successful payment asks for true.
        requestDetail(false)
    }

    private fun requestDetail(forceRefresh: Boolean) {
        // The title is blanked while loading and set again from the fetched detail's name.
        setActivityTitle("")
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
        CallalinConfig.execute {
            val detail: ExamRouteDetailModel? = ExamRouteVideoApi().getRouteVideoDetail(detailModel?.id, detailModel?.placeId, forceRefresh)
            UiThreadUtils.post {
                findViewById<View>(R.id.loading_view).visibility = View.GONE
                // A null result shows the empty view and leaves the header and list as they were.
                if (detail == null) {
                    findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                } else {
                    setActivityTitle(detail?.name)
                    // These two values come from the argument model and replace whatever the
                    // fetched detail held before the header binds it.
                    detail?.relativeVideos = detailModel?.relativeVideos
                    detail?.from = detailModel?.from
                    headPresenter?.bindDetail(detail)
                    // The current video only updates its permission and is left out of the list
                    val list = ArrayList<BaseExamRouteVideoModel>()
                    // Example: with related videos A, B and C and a fetched id of B, B takes the
                    // fetched hasPermission and the adapter gets [A, C].
                    detailModel?.relativeVideos?.forEach {
                        if (it.id == detail?.id) {
                            it.hasPermission = detail?.hasPermission
                        } else {
                            list.add(it)
                        }
                    }
                    // Each load hands the adapter a new list, so a reload after payment replaces
                    // the earlier rows.
                    adapter?.setData(list)
                }
            }
        }
    }

    /**
     * The title changes only when the host activity is an ElrozoCoreBaseActivity; otherwise
     * nothing happens.
     */
    private fun setActivityTitle(s: String?) {
        (activity as? ElrozoCoreBaseActivity)?.setShortTitle(s)
    }

    override fun onPause() {
        super.onPause()
        headPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        headPresenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        headPresenter?.onDestroy()
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(payReceiver)
    }

    override fun getStatName(): String {
        return "考试路线详情页"
    }

    private inner class PayResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with a null context or intent are ignored.
            if (context != null && intent != null) {
                if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS" == intent.action) {
                    // Reloads 2500 ms after success with forceRefresh true, which fetches again
                    // and rebinds the header and list.
                    UiThreadUtils.postDelayed2({ requestDetail(true) }, 2500)
                }

                // These are separate checks, but the three actions are distinct, so each broadcast
                // matches at most one.
                if ("cn.callalin.android.pay.ACTION_PAY_FAILURE" == intent.action) {
                    UiThreadUtils.toast("支付失败")
                }

                if ("cn.callalin.android.pay.ACTION_PAY_CANCELED" == intent.action) {
                    UiThreadUtils.toast("支付取消")
                }
            }
        }
    }
}
