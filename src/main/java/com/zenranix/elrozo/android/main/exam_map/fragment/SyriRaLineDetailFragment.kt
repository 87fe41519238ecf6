/*
 * Shows one exam route on a Baidu map, with a horizontal list of its instruction points and a
 * collapsible list of deduction rules for the selected point. Loading runs on a background
 * executor: it fills each instruction's key from the loaded label list by matching titles, then
 * appends two fixed entries. It then posts back to the UI thread to fill both adapters and draw
 * the polyline and markers. The index in `position` is shared state; the broadcast receiver
 * changes it, and the map markers, detail list and panorama button all read it.
 */
package com.zenranix.elrozo.android.main.exam_map.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaLineDetailActivity
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaPanoramaActicity
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaInstructionModel
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaModel
import com.zenranix.elrozo.android.main.exam_map.view.MaxHeightRecyclerView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.syrira.adapter.SyriRaLineDetailAdapter
import app.syrira.adapter.SyriRaLineScoreAdapter
import app.syrira.judgment.JudgmentLabels
import navigation.UrlRouter

import java.text.DecimalFormat

/**
 * Expects its model as a Serializable argument under the activity launcher's model key; without it
 * most views stay empty and only the static labels show.
 */
class SyriRaLineDetailFragment : ElrozoBaseFragment() {
    private var syriRaModel: SyriRaModel? = null
    /**
     * Listens on the app broadcast manager between `onViewCreated` and `onDestroyView`. Only the
     * selection-position action changes anything; the school-change actions fall through the empty
     * branch.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action ?: "") {
                "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED",
                "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS",
                "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL" -> {
                    // 驾校变更相关广播在此不做处理
                }
            }
            if (action == SyriRaLineDetailActivity.launcher.positionAction) {
                // The index is read from an extra whose key equals the action string, with 0 as
                // the default.
                val index = intent.getIntExtra(SyriRaLineDetailActivity.launcher.positionAction, 0)

                // Bounds are checked against the adapter data, which includes the two appended
                // entries. Those entries have no map point, so `drawRouteOverlays` returns early
                // for them and leaves the previous overlays on the map.
                if (!CollectionUtils.isEmpty(instructionAdapter?.data) && index < instructionAdapter?.data!!.size && index >= 0) {
                    // The old selection is unchecked before `position` moves, so exactly one item
                    // stays checked.
                    instructionAdapter?.data!![this@SyriRaLineDetailFragment.position]?.isChecked = false
                    instructionAdapter?.data!![index]?.isChecked = true
                    this@SyriRaLineDetailFragment.position = index
                    instructionAdapter?.notifyDataSetChanged()
                    // The previous rules are cleared at once, so an item with no rules shows
                    // nothing rather than stale entries.
                    detailAdapter?.clear()
                    drawRouteOverlays()
                    val instructionModel = syriRaModel?.instructionList!![this@SyriRaLineDetailFragment.position]
                    // A point without a title or key has no rules to list, so the arrow and the
                    // list are hidden and the arrow is reset to its collapsed rotation.
                    if (StringUtils.isEmpty(instructionModel.title)
                            || StringUtils.isEmpty(instructionModel.key)) {
                        arrowLayout?.visibility = View.GONE
                        detailListView?.visibility = View.GONE
                        arrowImage?.rotation = 360f
                    } else {
                        // The rules are built off the UI thread, and only the post touches views.
                        CallalinConfig.execute {
                            val detailList = JudgmentLabels.buildDeductionItems(syriRaModel?.instructionList!![this@SyriRaLineDetailFragment.position])
                            UiThreadUtils.post {
                                arrowLayout?.visibility = View.VISIBLE
                                detailAdapter?.setData(detailList)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Shown once as a timed hint; see the end of `initView`.
     */
    private var guideView: View? = null

    private var baiduMap: BaiduMap? = null
    private var markerListView: RecyclerView? = null
    private var detailListView: MaxHeightRecyclerView? = null
    private var arrowLayout: RelativeLayout? = null
    private var arrowImage: ImageView? = null
    private var lineLengthText: TextView? = null
    private var countText: TextView? = null
    private var instructionAdapter: SyriRaLineDetailAdapter? = null
    private var detailAdapter: SyriRaLineScoreAdapter? = null

    private var mapView: MapView? = null

    /**
     * Index of the selected instruction. It starts at 0 to match the item that `initData` checks
     * first.
     */
    private var position = 0
    /**
     * Parallel to `titles`; both lists hold one entry per original instruction and are replaced
     * together on the UI thread.
     */
    private var latLngList = mutableListOf<LatLng>()
    private var titles = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_map_line_detail
    }

    override fun getStatName() = "科三模拟考试入口"

    /**
     * A singleton listener: it logs the correction event, then routes to the feedback page.
     */
    private object FeedbackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ElrozoUtils.onEvent("科三考场地图页-纠错")
            UrlRouter.navigate("http://feedback.nav.example/send-feedback?category=yijianfankui")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Read before `initView`, because `initView` writes the distance and count labels from
            // this model.
            syriRaModel = it.getSerializable(SyriRaLineDetailActivity.launcher.modelKey) as SyriRaModel?
        }
        initView()
        initData()
        registerActionReceivers()

        // Tapping a marker opens the panorama at that marker's coordinates and title. Inside
        // `apply`, `position` and `title` resolve to the marker's own properties, not the
        // fragment's index.
        baiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                marker.apply {
                    context?.let { ctx ->
                        ElrozoUtils.onEvent("科三考场地图页-考点标签全景-点击")
                        SyriRaPanoramaActicity.launcher
                                .launch(ctx, position.latitude, position.longitude, title)
                    }
                }
                // Returning true consumes the click, so the map does no default handling for it.
                return true
            }
        })
    }

    /**
     * The same receiver is removed in `onDestroyView`; registering twice without that removal
     * would deliver each broadcast twice.
     */
    private fun registerActionReceivers() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(SyriRaLineDetailActivity.launcher.positionAction)
        // 注册广播
        intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS")
        intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL")
        intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, intentFilter)
    }

    override fun onResume() {
        super.onResume()
        // The map view's lifecycle must be forwarded by hand: resume after the fragment, pause
        // before it, destroy with the view.
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver)
        mapView?.onDestroy()
        super.onDestroyView()
    }

    private fun initData() {
        // Runs on the background executor and posts UI work back. If the label list or the
        // instruction list is empty, nothing is posted, so the lists and the map stay empty.
        CallalinConfig.execute {
            JudgmentLabels.loadS3List().let { hampers ->
                if (!CollectionUtils.isEmpty(hampers) && !CollectionUtils.isEmpty(syriRaModel?.instructionList)) {
                    // The instruction objects are changed in place, so the keys set here are
                    // visible through the model and the adapter.
                    var instructionModels = syriRaModel?.instructionList!!
                    val points = mutableListOf<LatLng>()
                    val names = arrayListOf<String>()
                    for (model in instructionModels) {
                        points.add(LatLng(model.latitude, model.longitude))
                        // A point with no title gets a fixed placeholder name on its marker only;
                        // its model title stays empty, so the receiver shows no rules for it.
                        if (StringUtils.isNotEmpty(model.title)) {
                            names.add(model.title!!)
                        } else {
                            names.add("考点")
                        }

                        // There is no break, so when several labels share a title, the last
                        // match's key is kept.
                        for (hamper in hampers) {
                            if (model.title == hamper.title) {
                                model.key = hamper.key
                            }
                        }
                    }
                    // These two points are appended after `points` and `names` were built, so they
                    // appear in the list but get no marker and no polyline vertex.
                    addSpecialInstructions()
                    // Rules for the first point are built here, because it starts selected.
                    val deductionItems = JudgmentLabels
                            .buildDeductionItems(syriRaModel?.instructionList!![0])
                    UiThreadUtils.post {
                        latLngList = points
                        titles = names
                        instructionAdapter?.setData(syriRaModel?.instructionList)
                        // The checked item is written into the adapter data before the notify, so
                        // the first redraw already shows the selection.
                        instructionAdapter?.data!![0].isChecked = true
                        instructionAdapter?.notifyDataSetChanged()
                        if (CollectionUtils.isNotEmpty(deductionItems)) {
                            detailAdapter?.setData(deductionItems)
                            arrowLayout?.visibility = View.VISIBLE
                        } else {
                            arrowLayout?.visibility = View.GONE
                        }
                        drawRouteOverlays()
                    }
                }
            }
        }
    }

    /**
     * 将综合不合格，综合扣十分增加到数据列表中
     */
    private fun addSpecialInstructions() {
        // Each index is the list size plus one, read before adding. With 5 original points, the
        // first entry gets 6 and, after it is added, the second gets 7.
        val specialInstructionModel = SyriRaInstructionModel().apply {
            title = "综合不合格"
            key = "zhonghebuhege"
            icon = R.drawable.zhonghebuhege
            index = syriRaModel?.instructionList!!.size + 1
        }
        syriRaModel?.instructionList!!.add(specialInstructionModel)

        val specialInstructionModel1 = SyriRaInstructionModel().apply {
            title = "综合扣十分"
            key = "zhonghekoushifen"
            index = syriRaModel?.instructionList!!.size + 1
            icon = R.drawable.zhonghekoushifen
        }
        syriRaModel?.instructionList!!.add(specialInstructionModel1)
    }

    private fun drawRouteOverlays() {
        // A polyline needs at least two points, and the selected index must have a map point. When
        // either check fails, the method returns before clearing the map.
        if (CollectionUtils.isEmpty(latLngList) || latLngList.size < 2 || CollectionUtils.isEmpty(titles)
                || position >= latLngList.size)
            return
        try {
            // Clearing first removes the old polyline and markers, so every marker is rebuilt with
            // the style for the current selection.
            baiduMap?.clear()
            val polyline = PolylineOptions().width(10)
                    .color(Color.parseColor("#00A0F4")).points(latLngList)  // 折线画笔
            baiduMap?.addOverlay(polyline)
            // 用于收集所有经纬点
            val builder = LatLngBounds.Builder()
            for (i in latLngList.indices) {
                // 收集所有经纬点
                builder.include(latLngList[i])
                // Marker `i` uses `titles[i]`, so this relies on `titles` and `latLngList` having
                // equal length, as `initData` builds them.
                val bitmap = createMarkerBitmap(titles[i], i)
                addMarker(i, latLngList[i], bitmap)
            }
            // Centers on the selected point while keeping the current zoom level.
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(latLngList[position]))
        } catch (e: Exception) {
            LogUtils.e("SyriRaLineDetailFragment", e.toString())
        }
    }

    /**
     * 打标记点
     */
    private fun addMarker(i: Int, marker: LatLng, bmpMarker: Bitmap?) {
        // A bitmap that failed to render is skipped, so that point simply has no marker.
        if (bmpMarker == null)
            return
        // The z-index equals the point's order, so later points draw above earlier ones where
        // markers overlap. The title is what the marker-click listener passes to the panorama.
        val overlay = baiduMap?.addOverlay(MarkerOptions()
                .position(marker)
                .icon(BitmapDescriptorFactory.fromBitmap(bmpMarker))
                .title(titles[i]).zIndex(i)
                .draggable(true)) as Marker
    }

    /**
     * Renders the marker layout off-screen into a bitmap. The point matching the selected
     * `position` gets the highlight color, the larger text, a different icon and a trailing
     * drawable; all other points get the plain style.
     */
    private fun createMarkerBitmap(title: String, position: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            var markView = View.inflate(context, R.layout.elrozo__map_voerlay_mark, null)
            var tv = markView.findViewById<View>(R.id.title) as TextView
            var iv = markView.findViewById<View>(R.id.icon) as ImageView
            tv.compoundDrawablePadding = DimensionUtils.dip2px(8f)
            if (position == this.position) {
                tv.setTextColor(Color.parseColor("#00A0F4"))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                iv.setImageResource(R.drawable.elrozo__ic_xuechedizhi_location)
                var drawable = context?.resources?.getDrawable(R.drawable.elrozo_ic_mndt_quanjing)
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tv.setTextColor(Color.parseColor("#333333"))
                iv.setImageResource(R.drawable.elrozo_ic_dtzjx_dqwz)
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            tv.text = title
            markView.isDrawingCacheEnabled = true
            // UNSPECIFIED specs let the view take its natural size, since it is never attached to
            // a window.
            markView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            markView.layout(0, 0, markView.measuredWidth, markView.measuredHeight)
            markView.buildDrawingCache()
            // The drawing cache is copied into a new bitmap. Any exception during inflate or
            // render leaves `bitmap` null.
            bitmap = Bitmap.createBitmap(markView.drawingCache)
        } catch (e: Exception) {
        }
        return bitmap
    }

    private fun initView() {
        // Uses the fragment's root view, so this must run from `onViewCreated` or later.
        mapView = view?.findViewById<View>(R.id.map_view) as MapView
        markerListView = view?.findViewById<View>(R.id.sc_rv) as RecyclerView
        detailListView = view?.findViewById<View>(R.id.sc_rv_detail) as MaxHeightRecyclerView
        arrowLayout = view?.findViewById<View>(R.id.sc_exam_jiantou_rl) as RelativeLayout
        arrowImage = view?.findViewById<View>(R.id.sc_exam_jiantou) as ImageView
        lineLengthText = view?.findViewById<View>(R.id.sc_exam_line) as TextView
        countText = view?.findViewById<View>(R.id.sc_exam_count) as TextView
        guideView = view?.findViewById<View>(R.id.guide_view) as View
        // 初始化地图
        baiduMap = mapView?.map
        // 初始缩放比例
        val builder = MapStatus.Builder().zoom(18f)
        // Animates to zoom 18 over 500 ms; later selections pan without changing the zoom.
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500)
        mapView?.showZoomControls(false)

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        markerListView?.layoutManager = layoutManager
        detailListView?.layoutManager = LinearLayoutManager(activity)
        instructionAdapter = SyriRaLineDetailAdapter()
        detailAdapter = SyriRaLineScoreAdapter()
        markerListView?.adapter = instructionAdapter
        detailListView?.adapter = detailAdapter
        lineLengthText?.text = "路线长度: ${formatDistance(syriRaModel?.routeDistance)}km"
        // Set before `initData` appends the two fixed entries, so the count covers only the
        // original points.
        countText?.text = "${syriRaModel?.instructionList?.size}个考点"
        arrowLayout?.setOnClickListener {
            // Toggles the rules list; 180 degrees means expanded and 360 means collapsed. The
            // receiver uses the same collapsed value when it hides the list.
            if (detailListView != null && detailListView?.visibility == View.GONE) {
                detailListView?.visibility = View.VISIBLE
                arrowImage?.rotation = 180f
                ElrozoUtils.onEvent("科三考场地图页-展开扣分规则")

            } else {
                detailListView?.visibility = View.GONE
                arrowImage?.rotation = 360f
            }
        }
        findViewById(R.id.top_back).setOnClickListener {
            activity?.finish()
        }
        findViewById(R.id.zoom_out).setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomOut())
        }
        findViewById(R.id.zoom_in).setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomIn())
        }

        findViewById(R.id.panorama).setOnClickListener {
            // Checked against the map points, so selecting an appended entry makes this button do
            // nothing.
            if (!CollectionUtils.isEmpty(latLngList) && position < latLngList.size) {
                context?.let { ctx ->
                    ElrozoUtils.onEvent("科三考场地图页-全景查看")
                    SyriRaPanoramaActicity.launcher
                            .launch(ctx, latLngList[position].latitude, latLngList[position].longitude, titles[position])
                }
            }
        }
        findViewById(R.id.jiucuo).setOnClickListener(FeedbackClickListener)

        // When the flag read returns true, the guide is shown and then hidden after 3000 ms.
        if (ElrozoUtils.readFlagOnce("exam_map_guide_tips", true)) {
            guideView?.visibility = View.VISIBLE
            UiThreadUtils.postDelayed({
                guideView?.visibility = View.GONE
            }, 3000)
        }
    }

    /**
     * Converts metres to kilometres with one decimal: for example 2500 gives 2.5 and prints as
     * "2.5". A null distance gives an empty string, so the label shows no number before "km".
     */
    private fun formatDistance(distance: Int?): String {
        return if (distance == null) "" else {
            var kmValue = distance * 1.0 / 1000
            DecimalFormat("0.0").format(kmValue)
        }
    }
}
