/*
 * Shows a list of exam route videos for one exam place, with a header, a title row, video rows and
 * a row of sample comments. In onCreate two broadcast receivers are registered on the application
 * context, and onDestroy unregisters them. After inflation, a logged-out user gets a single empty
 * row and the login screen. A logged-in user goes through a location permission request and then
 * loadVideos. loadVideos fetches data on a background executor and posts the result to the UI
 * thread, which updates the cached places and rebuilds the adapter data. Later reloads come only
 * from broadcasts: a place change, login or logout, or a payment success.
 */
package com.zenranix.elrozo.android.paid_video.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import abs.ExamRouteVideoAdapter
import app.route.api.ExamRouteVideoApi
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.PermissionHelper
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_video.model.BaseExamRouteVideoModel
import com.zenranix.elrozo.android.paid_video.model.ExamPlaceModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailCommentItemModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailCommentModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteTitleModel
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoListHeaderView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import event.ActionCallback
import prefs.KemuStyleManager
import ui.list.BaseFragment3

/**
 * 考场路线-视频列表页
 */
class ExamRouteLineVideoListFragment : BaseFragment3() {

    /**
     * Set in onInflated; every use goes through ?., so calls made before inflation do nothing.
     */
    private var recyclerView: XRecyclerView? = null

    private var headerView: ExamRouteLineVideoListHeaderView? = null
    private var adapter: ExamRouteVideoAdapter? = null

    /**
     * examPlaces is the place list from the last null-place load, and examPlace is the place
     * currently shown. The receiver compares examPlace by id, and the payment refresh reloads it.
     */
    private var examPlaces: List<ExamPlaceModel>? = null
    private var examPlace: ExamPlaceModel? = null

    /**
     * Kept when the argument is missing, and copied onto every detail row in loadVideos.
     */
    private var from = "未知"
    /**
     * Created with the fragment so that the same instances registered in onCreate can be
     * unregistered in onDestroy.
     */
    private val placeReceiver = ExamPlaceChangedReceiver()
    private val payReceiver = PayReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initReceiver()
        // The elvis covers a null arguments bundle, where getString's own default cannot apply.
        from = arguments?.getString("__extra_exam_video_from__", "未知") ?: "未知"
        ElrozoUtils.onEvent("驾考首页-" + KemuStyleManager.getInstance().getKemuStyle().getKemuName()
            + "-考场路线列表页-展示")
    }

    private fun initReceiver() {
        // One receiver handles the place change and three account actions, and its onReceive
        // branches on the action string.
        val intentFilter = IntentFilter("__action_exam_place_changed__").apply {
            addAction("cn.callalin.android.account.ACTION_LOGINED")
            addAction("cn.callalin.android.account.ACTION_LOGOUT")
            addAction("cn.callalin.android.account.ACTION_LOGIN_CANCELED")
        }
        // Registered on the application context, so unregistering must use the same context, which
        // onDestroy does.
        CallalinConfig.getContext().registerReceiver(placeReceiver, intentFilter)
        CallalinConfig.getContext().registerReceiver(payReceiver, IntentFilter("cn.callalin.android.pay.ACTION_PAY_SUCCESS"))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_route_line_video_list
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Paging and pull-to-refresh are both off, so the list changes only through loadVideos.
        recyclerView?.setLoadingMoreEnabled(false)
        recyclerView?.setPullRefreshEnabled(false)
        headerView = ExamRouteLineVideoListHeaderView.inflate(recyclerView)
        recyclerView?.addHeaderView(headerView)

        adapter = ExamRouteVideoAdapter()
        recyclerView?.setAdapter(adapter)

        // When logged out, no data is loaded here. The login result comes back as a broadcast: a
        // login leads to requestLocationAndLoad, and a cancel finishes the activity.
        if (!AccountManager.getInstance().isLogin()) {
            findViewById<View>(R.id.loading_view).visibility = View.GONE
            headerView?.showCoverImage()
            val modelList = mutableListOf<BaseExamRouteVideoModel>()
            modelList.add(object : BaseExamRouteVideoModel { override val type = BaseExamRouteVideoModel.TYPE_VIDEO_EMPTY })
            adapter?.setData(modelList)
            LoginHelper.login(activity)
        } else
            requestLocationAndLoad()
    }

    private fun requestLocationAndLoad() {
        // All three callback outcomes call loadVideos, and the two failure paths only add a toast,
        // so the permission result never stops the list from loading.
        PermissionHelper.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", object : ActionCallback {
            override fun onFirstAction(s: String?) {
                loadVideos()
            }

            override fun onSecondAction(s: String?) {
                UiThreadUtils.toast("获取定位权限失败")
                loadVideos()
            }

            override fun onThirdAction(s: String?) {
                UiThreadUtils.toast("获取定位权限失败")
                loadVideos()
            }
        })
    }

    /**
     * A null place fetches the place list and uses its first entry. A given place reuses the
     * cached examPlaces for the title row. `refresh` is passed straight to getRouteVideoList.
     */
    private fun loadVideos(place: ExamPlaceModel? = null, refresh: Boolean = false) {
        // Shown on the calling UI thread before the background work starts, and hidden again in
        // the posted runnable.
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
        // The API calls run on the executor and their results go into locals. Only the runnable
        // posted to the UI thread writes fragment fields or touches views.
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val api = ExamRouteVideoApi()
                var detailList: List<ExamRouteDetailModel>? = null
                var newPlaces: List<ExamPlaceModel>? = null
                var newPlace: ExamPlaceModel? = null

                // Example: with place null and a list [A, B], videos are fetched for A, newPlaces
                // becomes [A, B] and newPlace becomes A. A null or empty list leaves all three
                // locals null.
                if (place == null) {
                    val list = api.getExamPlaceList()
                    if (list !== null && list.isNotEmpty()) {
                        newPlaces = list
                        val firstPlace = list[0]
                        detailList =
                            api.getRouteVideoList(firstPlace.id, refresh)
                        newPlace = firstPlace
                    }
                } else {
                    // A given place does not refetch the list, so examPlaces keeps its earlier
                    // value for the title row.
                    detailList = api.getRouteVideoList(place.id, refresh)
                    newPlace = place
                }
                UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        // Fields are replaced only when non-null, so a failed fetch keeps the
                        // previous place and list.
                        if (newPlaces != null) examPlaces = newPlaces
                        if (newPlace != null) examPlace = newPlace
                        findViewById<View>(R.id.loading_view).visibility = View.GONE
                        headerView?.showCoverImage()
                        val modelList = mutableListOf<BaseExamRouteVideoModel>()

                        // The title row appears only once a place is known, possibly from an
                        // earlier load; examPlaces may still be null here.
                        if (examPlace != null) {
                            modelList.add(ExamRouteTitleModel(examPlace!!, examPlaces))
                        }

                        // With no videos a single empty row is added. The comment row is added
                        // only after real video rows.
                        if (detailList == null || detailList.isEmpty()) {
                            modelList.add(object : BaseExamRouteVideoModel { override val type = BaseExamRouteVideoModel.TYPE_VIDEO_EMPTY })
                        } else {
                            detailList.forEach {
                                // Every row gets a reference to the same full list, including
                                // itself.
                                it.relativeVideos = detailList
                                it.from = from
                            }
                            modelList.addAll(detailList)
                            modelList.add(ExamRouteDetailCommentModel(buildComments()))
                        }
                        adapter?.setData(modelList)
                    }
                })
            }
        })
    }

    /**
     * Builds four fixed entries from local drawables and strings, with no network access.
     */
    private fun buildComments(): List<ExamRouteDetailCommentItemModel> {
        val list = mutableListOf<ExamRouteDetailCommentItemModel>()
        list.add(
            ExamRouteDetailCommentItemModel(
                R.drawable.exam_route_video_1,
                "考生小甲",
                "买了个星沙考场的视频，教练讲的真好，所有指令和需要注意的地方都讲清楚了。"
            )
        )

        list.add(
            ExamRouteDetailCommentItemModel(
                R.drawable.exam_route_video_2,
                "考生小乙",
                "节省了150元的练车钱，看了看视频，今天到考场一遍通过，感谢驾考宝典。"
            )
        )
        list.add(
            ExamRouteDetailCommentItemModel(
                R.drawable.exam_route_video_3,
                "考生小丙",
                "张公岭2号线，右转后马上有个公交站牌，要减速、点杆，幸亏看了路线视频，要不很容易挂掉。"
            )
        )

        list.add(
            ExamRouteDetailCommentItemModel(
                R.drawable.exam_route_video_4,
                "考生小丁",
                "那个张公岭3号线，考点很多后三公里有个中心圈一定要从左侧通过，谢谢驾考宝典。"
            )
        )
        return list
    }

    override fun getStatName(): String {
        return "考试路线列表页"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initReceiver in onCreate, so both receivers live for the fragment's whole
        // lifetime.
        CallalinConfig.getContext().unregisterReceiver(placeReceiver)
        CallalinConfig.getContext().unregisterReceiver(payReceiver)
    }

    //接收当前选中考场改变的广播
    private inner class ExamPlaceChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // With a null context or intent, no branch runs.
            if (context == null || intent == null) return
            if (intent.action == "__action_exam_place_changed__") {
                val place = intent.getSerializableExtra("__extra_exam_place_data__") as? ExamPlaceModel
                    ?: return

                // A broadcast for the place already shown causes no reload. While examPlace is
                // null, the comparison is against null.
                if (place.id == examPlace?.id) {
                    return
                }
                loadVideos(place)
            }
            // Login and logout both rerun the permission request and a null-place load, which
            // refetches the list and picks its first place.
            if (intent.action == "cn.callalin.android.account.ACTION_LOGINED" || intent.action == "cn.callalin.android.account.ACTION_LOGOUT")
                requestLocationAndLoad()

            if (intent.action == "cn.callalin.android.account.ACTION_LOGIN_CANCELED") {
                // A cancelled login closes the host activity, because the logged-out screen has
                // nothing to show.
                activity?.finish()
            }
        }
    }

    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == "cn.callalin.android.pay.ACTION_PAY_SUCCESS"){
                // 支付成功，成功刷新数据
                UiThreadUtils.postDelayed(object : Runnable{
                    override fun run() {
                        loadVideos(examPlace, true)
                    }
                }, 2500)
            }
        }
    }
}
