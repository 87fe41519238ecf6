/*
 * Shows a list of exam routes fetched from SyriRaApi and draws the selected route on a Baidu map.
 * Each resume re-fetches the routes, fills up to three summary rows, and draws the route at the
 * current index as a polyline with one marker for each instruction point. Tapping a row changes
 * the selection, recolours the rows and redraws the map. The start button opens the detail screen
 * for the selected route. The map view's lifecycle and a page-duration metric follow the
 * fragment's view lifecycle.
 */
package com.zenranix.elrozo.android.main.exam_map.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.syrira.api.SyriRaApi
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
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
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaInstructionModel
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaModel
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import navigation.UrlRouter
import java.text.DecimalFormat

class SyriRaLineFragment : ElrozoBaseFragment() {

    private var baiduMap: BaiduMap? = null

    private var chooseSchoolLayout: LinearLayout? = null
    private var schoolNameView: TextView? = null
    private var line1View: TextView? = null
    private var line1DetailView: TextView? = null
    private var line2View: TextView? = null
    private var line2DetailView: TextView? = null
    private var line3View: TextView? = null
    private var line3DetailView: TextView? = null
    private var startButton: TextView? = null

    private var line1Layout: LinearLayout? = null
    private var line2Layout: LinearLayout? = null
    private var line3Layout: LinearLayout? = null

    private var mapView: MapView? = null

    /**
     * Index of the selected route in list. Row clicks set it to 0, 1 or 2, so it must pass
     * isSelectionValid before it is used as an index.
     */
    private var position = 0


    /**
     * points and pointTitles are parallel lists. setPoints adds exactly one title per point, and
     * drawRoute reads pointTitles[i] for each index of points.
     */
    private var points: ArrayList<LatLng> = arrayListOf()
    private var pointTitles: ArrayList<String> = arrayListOf()

    /**
     * Replaced only by a non-empty server result, so a failed or empty fetch keeps the previous
     * routes.
     */
    private var list: List<SyriRaModel>? = arrayListOf()

    /**
     * Set when the view is created and subtracted in onDestroyView to report how long the page was
     * shown.
     */
    private var viewStartTime = 0L

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_map_line
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStartTime = System.currentTimeMillis()
        initView()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // Runs on every resume, so coming back to this page reloads the routes and the school
        // name.
        initData()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    private fun initData() {
        // When offline, no request is made and the current rows and map stay as they were.
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.showToast("请检查您的网络状态")
            return
        }

        MarsCommonUtils.requestForFragment(
            this,
            request = {
                SyriRaApi().getExamMaps()
            },
            callback = {
                if (CollectionUtils.isEmpty(it)) {
                    // An empty or null result only shows a toast and returns, leaving list,
                    // position and the map unchanged.
                    UiThreadUtils.showToast("您的驾校暂未开通此功能，敬请期待")
                    return@requestForFragment
                }
                list = it

                when (list?.size) {
                    // With a single route, rows 2 and 3 are hidden.
                    1 -> {
                        setTextSafely(line1DetailView, summaryText(list!![0]))
                        line2Layout?.visibility = View.GONE
                        line3Layout?.visibility = View.GONE
                    }

                    2 -> {
                        setTextSafely(line1DetailView, summaryText(list!![0]))
                        setTextSafely(line2DetailView, summaryText(list!![1]))
                        line2Layout?.visibility = View.VISIBLE
                        line3Layout?.visibility = View.GONE
                    }

                    else -> {
                        // Covers three or more routes. Only the first three get rows, so any
                        // further routes cannot be selected here.
                        setTextSafely(line1DetailView, summaryText(list!![0]))
                        setTextSafely(line2DetailView, summaryText(list!![1]))
                        setTextSafely(line3DetailView, summaryText(list!![2]))
                        line2Layout?.visibility = View.VISIBLE
                        line3Layout?.visibility = View.VISIBLE
                    }
                }

                schoolNameView?.text = MyApplication.getInstance().appModule.getSchoolName()
                if (!isSelectionValid()) {
                    // Keeps the index in range after the list shrinks. For example, position 2
                    // with a new list of size 2 falls back to 0.
                    position = 0
                }
                if (!CollectionUtils.isEmpty(list!![position].instructionList)) {
                    setPoints(list!![position].instructionList)
                }
            }
        )
    }

    /**
     * Converts meters to kilometres with one decimal, so 12345 becomes 12.345 and is formatted as
     * "12.3". A null distance gives an empty string.
     */
    private fun formatKilometers(meters: Int?): String {
        if (meters == null) return ""
        val km = meters * 1.0 / 1000
        val df = DecimalFormat("0.0")
        return df.format(km)
    }

    private fun summaryText(model: SyriRaModel): String {
        // Combines the distance with the number of instruction points. A null instructionList is
        // interpolated as the text "null".
        return "${formatKilometers(model.routeDistance)}公里 考点${model.instructionList?.size}个"
    }

    private fun setPoints(instructionModelList: List<SyriRaInstructionModel>?) {

        // Empty or null input leaves the previous points and drawing untouched.
        if (CollectionUtils.isEmpty(instructionModelList)) return

        points.clear()
        pointTitles.clear()
        instructionModelList!!.forEach { data ->
            points.add(
                LatLng(
                    data.latitude,
                    data.longitude
                )
            )
            // Points without a title get a fixed fallback label, so every point keeps exactly one
            // title.
            if (StringUtils.isNotEmpty(data.title))
                pointTitles.add(data.title!!)
            else
                pointTitles.add("考点")
        }
        drawRoute()
    }


    private fun setTextSafely(textView: TextView?, text: String) {
        textView?.text = text
    }

    private fun drawRoute() {
        // Skips drawing when there is no data, so the map keeps its current overlays.
        if (CollectionUtils.isEmpty(points) || CollectionUtils.isEmpty(pointTitles)) return

        try {
            // Removes the previous route's polyline and markers before the new route is drawn.
            baiduMap?.clear()
            //创建OptionsPolyline
            val mOptionsPolyline = PolylineOptions()
                .width(10)
                .color(Color.parseColor("#00A0F4"))
                .points(points)
            //根据轨迹的点来添加
            baiduMap?.addOverlay(mOptionsPolyline)
            // The bounds collect every point so the map can be centred on the middle of the route.
            // Only the centre changes, and the current zoom level is kept.
            val builder = LatLngBounds.Builder()
            for (i in points.indices) {
                builder.include(points[i])
                val pointMarkerBitmap: Bitmap = createMarkerBitmap(pointTitles[i].toString())
                addMarker(i, points[i], pointMarkerBitmap)
            }
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(builder.build().center))
        } catch (e: Exception) {
            // Any exception during drawing is logged and swallowed, which can leave the map partly
            // drawn.
            LogUtils.e("SyriRaLineFragment", e.toString())
        }
    }


    private fun addMarker(index: Int, latLng: LatLng, bitmap: Bitmap) {
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .zIndex(index)
            .draggable(true)
        val marker = baiduMap?.addOverlay(markerOptions) as Marker
    }

    /**
     * Renders the marker layout off screen into a bitmap. UNSPECIFIED measure specs let the view
     * take its natural size. layout must run before buildDrawingCache so the cache has that size.
     */
    fun createMarkerBitmap(title: String): Bitmap {
        val view = View.inflate(context, R.layout.elrozo__map_voerlay_mark, null)
        val titleTv = view.findViewById<View>(R.id.title) as TextView
        titleTv.text = title
        view.isDrawingCacheEnabled = true
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        // Makes a bitmap from the drawing cache for use as the marker icon.
        return Bitmap.createBitmap(view.drawingCache)
    }


    private fun initView() {
        // Each cast throws if the layout lacks the ID, so this must run after the fragment's view
        // exists, as it does from onViewCreated.
        chooseSchoolLayout = view?.findViewById<View>(R.id.em_choose_school_ll) as LinearLayout
        line1View = view?.findViewById<View>(R.id.em_line_1) as TextView
        line1DetailView = view?.findViewById<View>(R.id.em_line_detail_1) as TextView
        line2View = view?.findViewById<View>(R.id.em_line_2) as TextView
        line2DetailView = view?.findViewById<View>(R.id.em_line_detail_2) as TextView
        line3View = view?.findViewById<View>(R.id.em_line_3) as TextView
        line3DetailView = view?.findViewById<View>(R.id.em_line_detail_3) as TextView
        startButton = view?.findViewById<View>(R.id.em_start) as TextView
        schoolNameView = view?.findViewById<View>(R.id.em_school_name) as TextView
        line1Layout = view?.findViewById<View>(R.id.em_line1_ll) as LinearLayout
        line2Layout = view?.findViewById<View>(R.id.em_line2_ll) as LinearLayout
        line3Layout = view?.findViewById<View>(R.id.em_line3_ll) as LinearLayout

        mapView = view?.findViewById<View>(R.id.map_view) as MapView

        baiduMap = mapView?.getMap()
        val mapStatus = MapStatus.Builder().zoom(16f).build()
        val update = MapStatusUpdateFactory.newMapStatus(mapStatus)
        // Sets zoom level 16 with a 500 ms animation. Later redraws only recentre the map, so this
        // zoom, or the user's own zoom, persists.
        baiduMap?.animateMapStatus(update, 500)
        // The map's built-in zoom controls are hidden. The two buttons below replace them with one
        // zoom step per tap.
        mapView?.showZoomControls(false)

        findViewById(R.id.zoom_out).setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomOut())
        }


        findViewById(R.id.zoom_in).setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomIn())
        }

        chooseSchoolLayout?.setOnClickListener {
            // Logs an analytics event, then routes to the school selection page. The new school
            // shows up through the reload in onResume.
            ElrozoUtils.onEvent("科三考场地图页-修改驾校")
            UrlRouter.navigate("http://evtetec.nav.example/student/school-choise/view")
        }

        startButton?.setOnClickListener {
            // Does nothing until routes are loaded and the current index is in range.
            if (!isSelectionValid()) return@setOnClickListener
            val context = this.context ?: return@setOnClickListener
            ElrozoUtils.onEvent("科三考场地图页-一键开始")
            SyriRaLineDetailActivity.launcher.launch(context, list!![position])
        }

        line1Layout?.setOnClickListener {
            // position is assigned before the check, so when the list has fewer routes the
            // selection is stored but nothing is redrawn or recoloured. The next initData brings
            // it back in range.
            position = 0
            if (!isSelectionValid()) return@setOnClickListener
            highlightViews(line1View, line1DetailView)
            unhighlightViews(line2View, line2DetailView)
            unhighlightViews(line3View, line3DetailView)

            val instructionList = list?.get(position)?.instructionList
            setPoints(instructionList)
        }

        line2Layout?.setOnClickListener {
            position = 1
            if (!isSelectionValid()) return@setOnClickListener
            unhighlightViews(line1View, line1DetailView)
            highlightViews(line2View, line2DetailView)
            unhighlightViews(line3View, line3DetailView)

            val instructionList = list?.get(position)?.instructionList
            setPoints(instructionList)
        }

        line3Layout?.setOnClickListener {
            position = 2
            if (!isSelectionValid()) return@setOnClickListener
            unhighlightViews(line1View, line1DetailView)
            unhighlightViews(line2View, line2DetailView)
            highlightViews(line3View, line3DetailView)

            val instructionList = list?.get(position)?.instructionList
            setPoints(instructionList)
        }

        // Starts with an empty point list, since no route data exists before the first fetch.
        points = arrayListOf()

    }

    /**
     * 数据与选择项是否有效
     */
    private fun isSelectionValid(): Boolean {
        // True only when list is non-empty and position is below its size. For example, size 2
        // with position 2 gives false.
        return !CollectionUtils.isEmpty(list) && position < (list?.size ?: 0)
    }

    override fun onDestroyView() {
        // The map is destroyed together with the view. The elapsed time since onViewCreated is
        // then reported under the page's event name.
        mapView?.onDestroy()
        super.onDestroyView()
        val duration = System.currentTimeMillis() - viewStartTime
        ElrozoUtils.recordPageDuration("科三考场地图页-展示", duration)
    }

    /**
     * Gives the selected row's title and detail the same accent colour.
     */
    private fun highlightViews(view1: TextView?, view2: TextView?) {
        view1?.setTextColor(Color.parseColor("#00a0f4"))
        view2?.setTextColor(Color.parseColor("#00a0f4"))
    }

    /**
     * Restores unselected rows with separate colours for the title and the detail text.
     */
    private fun unhighlightViews(view1: TextView?, view2: TextView?) {
        view1?.setTextColor(Color.parseColor("#333333"))
        view2?.setTextColor(Color.parseColor("#666666"))
    }

    /**
     * Name this fragment reports for statistics.
     */
    override fun getStatName(): String {
        return "科三模拟考试入口"
    }
}
