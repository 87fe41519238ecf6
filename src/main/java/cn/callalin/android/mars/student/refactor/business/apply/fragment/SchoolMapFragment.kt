/*
 * Shows driving schools around a location both as map markers and in a list that can slide over
 * the map. onInflated wires the geocoder, views and map, then locateCurrent picks a point: the
 * location manager's selected location, a device fix requested for up to 5 seconds, or the current
 * city's name geocoded. updateCurLocation centres the map there and calls loadSchools, which
 * rebuilds the shared schoolMarkers list and redraws every overlay from it. Locations arrive as
 * GCJ-02 and are converted to BD-09 only for drawing. The public expand, collapse and scroll
 * methods let a host translate the list over the map.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.location.LocationUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.MapSchoolOverlayView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.common.utils.buildBoundsUpdate
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

import app.api.ApiManager
import app.booking.StatLogger
import app.dialog.MessageDialog
import app.inquiry.area.CityAreaLookup
import app.location.CityLocationManager
import app.location.model.LocationModelUtils
import app.rankfirst.MapSchoolAdapter
import app.ui.loading.ProgressFragment
import app.util.CoordinateConverter

import jiakaokeyi.app.good.R

import org.jetbrains.anko.backgroundResource

/**
 * Implementing LocationListener makes every location change rerun locateCurrent; the listener is
 * added in onInflated and removed in onDestroy.
 */
class SchoolMapFragment : ProgressFragment(), CityLocationManager.LocationListener {

    private lateinit var mapView: MapView
    private lateinit var listView: ListView
    private lateinit var header: View
    private lateinit var ivBack: ImageView
    private lateinit var titleLayout: RelativeLayout
    private lateinit var topBackLayout: RelativeLayout
    private lateinit var divider: View
    private lateinit var emptyView: LinearLayout
    private lateinit var curLocationIv: ImageView
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Holds the latest expand or collapse animation; each of those calls replaces it.
     */
    var animator: ValueAnimator? = null
    /**
     * True after expand (list translated back to 0), false after collapse; it is set as the
     * animation starts, not when it ends.
     */
    private var expanded = true
    /**
     * The school last picked on the map; its isSelected flag is cleared when another school is
     * picked.
     */
    private var selectedSchool: SchoolListItemModel? = null
    /**
     * POIs are shown after a pan only when the zoom is strictly above this, e.g. 16 shows them and
     * 15 hides them.
     */
    private val zoomLevel = 15f
    /**
     * Bundle key under which each school marker stores its SchoolListItemModel for onMarkerClick
     * to read back.
     */
    private val key = "key"
    /**
     * Every overlay drawn on the map: school markers, the search-centre marker and, while the
     * locate button is visible, the current-location marker. The map is cleared and redrawn from
     * this list, so an overlay missing from it vanishes on the next redraw.
     */
    private val schoolMarkers = arrayListOf<MarkerOptions>()
    /**
     * Forward-geocodes a city name; its result is handled as if it were the current location.
     */
    private val geoCoder = GeoCoder.newInstance()

    private lateinit var baiduMap: BaiduMap
    /**
     * Marker at the point schools are searched around, moved on every finished pan and in
     * updateCurLocation.
     */
    private lateinit var searchOptions: MarkerOptions
    /**
     * Initialised only when locateCurrent sees a selected location the user did not pick; readers
     * check that the locate button is visible first.
     */
    private lateinit var curLocationOptions: MarkerOptions

    private lateinit var adapter: MapSchoolAdapter

    /**
     * Order matters: the geocode listener exists before initMap can trigger a geocode, initView
     * binds ivBack and baiduMap before applyStatusBarInset and initMap use them.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // A null result or location does nothing; otherwise the point goes through
                // updateCurLocation, which also loads schools around it.
                result?.location?.let {
                    val locationModel = LocationModel().apply {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                    updateCurLocation(locationModel)
                }
            }

            // Reverse geocoding is never requested here, so this stays empty.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            }
        })
        initView()
        applyStatusBarInset()
        initMap()
        StatLogger.logDefaultEvent("页面-地图找驾校页")
        CityLocationManager.getInstance().addLocationListener(this)
    }

    /**
     * Binds views and click handlers; the casts on view? throw if the root view does not exist
     * yet.
     */
    private fun initView() {
        mapView = view?.findViewById<View>(R.id.map_view) as MapView
        listView = view?.findViewById<View>(R.id.listView) as ListView
        header = LayoutInflateUtils.newInstance(context, R.layout.map_school_header)
        titleLayout = view?.findViewById<View>(R.id.rl_title) as RelativeLayout
        topBackLayout = view?.findViewById<View>(R.id.top_back_rl) as RelativeLayout
        ivBack = view?.findViewById<View>(R.id.iv_back) as ImageView
        divider = view?.findViewById<View>(R.id.divider) as View
        emptyView = view?.findViewById<View>(R.id.ll_empty) as LinearLayout
        curLocationIv = view?.findViewById<View>(R.id.iv_cur_location) as ImageView
        constraintLayout = view?.findViewById<View>(R.id.constraint_layout) as ConstraintLayout
        // The listener removes itself on its first call, so the list height is set once, after the
        // layout has been measured.
        activity?.let { activity ->
            activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The list fills the space below the title bar and status bar
                    UiThreadUtils.post {
                        val layoutParams = listView.layoutParams
                        // Example: a 2000 px container, 48 dp = 144 px at density 3 and a 72 px
                        // status bar give a 1784 px list.
                        layoutParams.height = constraintLayout.measuredHeight - DimensionUtils.dip2px(48F) - ScreenUtils.getStatusBarHeight()
                        listView.layoutParams = layoutParams

                    }
                }
            })
        }
        // Hidden until locateCurrent finds a location the user did not pick; the same visibility
        // later decides whether curLocationOptions is drawn.
        curLocationIv.setVisibility(View.GONE)
        curLocationIv.setOnClickListener {
            locateCurrent()
            StatLogger.logDefaultEvent("地图找驾校-回到当前点位")
        }
        topBackLayout.setOnClickListener {
            activity?.let { activity ->
                activity.onBackPressed()
            }
        }
        // Kept invisible until collapse starts fading it in.
        titleLayout.setVisibility(View.INVISIBLE)
        adapter = MapSchoolAdapter()
        listView.setAdapter(adapter)
        (view?.findViewById<View>(R.id.iv_back) as View).setOnClickListener {
            activity?.let { activity ->
                activity.onBackPressed()
            }
        }

        baiduMap = mapView.map
        baiduMap.showMapPoi(false)
        // Only markers whose extraInfo holds a SchoolListItemModel under key react; the search and
        // current-location markers carry no extraInfo. Returning true consumes every marker click.
        baiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                marker.extraInfo?.let { extraInfo ->
                    if (extraInfo.getSerializable(key) is SchoolListItemModel) {
                        val model = extraInfo.getSerializable(key) as SchoolListItemModel
                        selectSchool(model)
                    }
                }
                return true
            }
        })

        // Only a toast; locateCurrent still runs and can fall back to geocoding the city name.
        if (!PermissionUtils.hasPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))) {
            UiThreadUtils.showToast("未获得定位权限")
        }
    }

    /**
     * Creates the search marker and the map-status listener that redraws overlays after each pan,
     * then starts locating.
     */
    private fun initMap() {
        val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.elrozo_ic_dtzjx_dqwz)
        searchOptions = MarkerOptions().icon(markerIcon)
        val findMapSchoolView = LayoutInflateUtils.newInstance<View>(context, R.layout.find_map_school)
        // Added before any school is loaded, so the first redraw already shows the search marker.
        schoolMarkers.add(searchOptions)
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {}
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}
            override fun onMapStatusChange(status: MapStatus?) {}
            // After each pan or zoom: move the search marker to the new centre, toggle POIs,
            // redraw all of schoolMarkers, and show the "find schools" window above the centre.
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                status?.let { status ->
                    searchOptions.position(status.target)
                    baiduMap.showMapPoi(status.zoom > zoomLevel)
                    baiduMap.clear()
                    baiduMap.addOverlays(schoolMarkers.map<MarkerOptions, OverlayOptions> { it })
                    // The negative offset lifts the window above the marker bitmap by its height
                    // plus 12 px.
                    var infoWindow = InfoWindow(findMapSchoolView, LatLng(status.target.latitude, status.target.longitude), -(markerIcon.bitmap.height + 12))
                    baiduMap.showInfoWindow(infoWindow)
                    // The click handler is replaced on every pan, so it always searches around the
                    // latest centre.
                    findMapSchoolView.setOnClickListener {
                        baiduMap.hideInfoWindow()
                        // The map target is in the map's BD-09 coordinates; the API takes GCJ-02,
                        // so it is converted back first.
                        val gcjLocation = LocationSearchActivity.bd09ToGcj02(status.target.longitude, status.target.latitude)
                        loadSchools(gcjLocation.latitude, gcjLocation.longitude)
                        StatLogger.logDefaultEvent("地图找驾校-点击找驾校-找驾校浮窗")
                    }
                    StatLogger.logDefaultEvent("地图找驾校-点击找驾校浮窗呼出")
                }
            }
        })

        // Runs last so the status-change listener already exists when the first map animation
        // finishes.
        locateCurrent()
    }

    /**
     * If a location exists that the user did not pick, the locate button is shown and a fresh
     * current-location marker is made. A selected location is then used directly; without one, a
     * device fix is requested, or if a device location already exists the city is geocoded and the
     * user is offered a switch to the device's city.
     */
    private fun locateCurrent() {
        if (CityLocationManager.getInstance().selectedLocation != null && !CityLocationManager.getInstance().isUserSelected) {
            curLocationIv.setVisibility(View.VISIBLE)
            // Removing the old options first keeps exactly one current-location marker in
            // schoolMarkers across repeated calls.
            if (this::curLocationOptions.isInitialized) schoolMarkers.remove(curLocationOptions)
            curLocationOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.elrozo_ic_dtzjx_fhdq))
            schoolMarkers.add(curLocationOptions)
        }
        if (CityLocationManager.getInstance().selectedLocation != null) {
            updateCurLocation(CityLocationManager.getInstance().selectedLocation)
        } else {
            if (CityLocationManager.getInstance().deviceLocation == null) {
                // The location request blocks for up to 5000 ms, so it runs off the UI thread and
                // posts the result back before touching the geocoder or map.
                CallalinConfig.execute {
                    val location = LocationUtils.requestLocation(5_000)
                    UiThreadUtils.post {
                        if (location == null) {
                            val cityName = CityAreaLookup.getInstance().getAreaName(CityLocationManager.getInstance().cityCode)
                            geoCoder.geocode(GeoCodeOption().city(cityName).address(cityName))
                        } else {
                            // A fix is stored only if it lies in the manager's current city;
                            // either way locateCurrent runs again.
                            if (location.cityCode == CityLocationManager.getInstance().cityCode) {
                                CityLocationManager.getInstance().updateLocation(LocationModelUtils.toLocationModel(location))
                            }
                            locateCurrent()
                        }
                    }
                }
            } else {
                // The map first goes to the current city while the dialog asks whether to switch
                // to the device's city.
                val cityName = CityAreaLookup.getInstance().getAreaName(CityLocationManager.getInstance().cityCode)
                geoCoder.geocode(GeoCodeOption().city(cityName).address(cityName))
                val dialog = MessageDialog.MessageDialogBuilder()
                        .withMessage("定位到你在 ${CityLocationManager.getInstance().deviceLocation.cityName}\n是否切换至该城市进行搜索")
                        .withCancelText("取消")
                        .withSureText("切换")
                        .build()
                dialog.show(getFragmentManager(), "切换城市")
                dialog.sureListener = View.OnClickListener {
                    // Confirming stores the device location as the manager's location.
                    CityLocationManager.getInstance().updateLocation(CityLocationManager.getInstance().deviceLocation)
                    dialog.dismiss()
                    StatLogger.logDefaultEvent("地图找驾校-切换-城市切换弹窗")
                }
                StatLogger.logDefaultEvent("地图找驾校-城市切换弹窗呼出")
            }
        }
    }

    /**
     * Converts to BD-09 only for the map; loadSchools still gets the untouched GCJ-02 values. The
     * current-location overlay is added only while the button is visible, because
     * curLocationOptions may be uninitialised otherwise.
     */
    private fun updateCurLocation(locationModel: LocationModel) {
        val bdLocation = CoordinateConverter.gcj02ToBd09(locationModel.longitude, locationModel.latitude)
        val latLng = LatLng(bdLocation.lat, bdLocation.lng)
        if (curLocationIv.getVisibility() == View.VISIBLE) {
            curLocationOptions.position(latLng)
            baiduMap.addOverlay(curLocationOptions)
        }
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).build())
        searchOptions.position(latLng)
        // The camera moves over 500 ms.
        baiduMap.animateMapStatus(mapStatusUpdate, 500)

        loadSchools(locationModel.latitude, locationModel.longitude)
    }

    /**
     * Shows loading, requests schools around the point and dismisses loading on every path: empty
     * result, success or the failure callback.
     */
    private fun loadSchools(latitude: Double, longitude: Double) {
        showLoading()
        requestForFragment({ ApiManager.getInstance().service.listSchoolsByLocation(latitude, longitude) }, {
            // On a null or empty list only the views swap; schoolMarkers and the map keep their
            // previous overlays.
            if (it == null || it.isEmpty()) {
                listView.setVisibility(View.GONE)
                emptyView.setVisibility(View.VISIBLE)
                dismissLoading()
            } else {
                emptyView.setVisibility(View.GONE)
                listView.setVisibility(View.VISIBLE)
                // Rebuilt from scratch: school markers, then the search marker, then the
                // current-location marker when visible. The header is added only once.
                schoolMarkers.clear()
                if (listView.headerViewsCount == 0)
                    listView.addHeaderView(header)
                val headerTv = header.findViewById<View>(R.id.tv) as TextView
                headerTv.text = "为你推荐距离最近的${it.size}个驾校"
                adapter.setData(it)
                it.forEach {
                    addSchoolMarker(it)
                }

                schoolMarkers.add(searchOptions)
                if (curLocationIv.getVisibility() == View.VISIBLE)
                    schoolMarkers.add(curLocationOptions)

                baiduMap.clear()
                baiduMap.addOverlays(schoolMarkers.map<MarkerOptions, OverlayOptions> { it })
                // Fits the camera around every marker position, including the search point and
                // current location.
                baiduMap.animateMapStatus(buildBoundsUpdate(schoolMarkers.map { it.position }, mapView))
                dismissLoading()
            }
        }, {
            dismissLoading()
        })
    }

    /**
     * Renders a school's overlay view into a bitmap icon and stores the school in the marker's
     * extraInfo; nothing is added if the fragment has no context.
     */
    private fun addSchoolMarker(it: SchoolListItemModel) {
        if (context == null) return
        val dataBundle = Bundle()
        dataBundle.putSerializable(key, it)
        val overlayView = LayoutInflateUtils.newInstance(context, R.layout.map_school_overlay) as MapSchoolOverlayView
        overlayView.tvName.setText(it.name)
        if (it.isCooperator) {
            overlayView.ivAuthenticate.setVisibility(View.VISIBLE)
            // The literal is a Long (4294967295) because it exceeds Int range; toInt gives the
            // ARGB Int -1.
            overlayView.tvName.setTextColor(0xFFFFFFFF.toInt())
            overlayView.setBackgroundResource(R.drawable.xy_ic_dtzjx_syjx)
            overlayView.arrow.setColorFilter(0xFFFFFFFF.toInt())
        } else {
            overlayView.ivAuthenticate.setVisibility(View.GONE)
            overlayView.tvName.setTextColor(0xFF0086FA.toInt())
            overlayView.setBackgroundResource(R.drawable.xy_ic_dtzjx_ptjx)
            overlayView.arrow.setColorFilter(0xFF0086FA.toInt())
        }
        val markerIcon = BitmapDescriptorFactory.fromView(overlayView)
        val bdLocation = CoordinateConverter.gcj02ToBd09(it.longitude, it.latitude)
        val latLng = LatLng(bdLocation.lat, bdLocation.lng)
        val markerOptions = MarkerOptions().position(latLng).icon(markerIcon).extraInfo(dataBundle)
        // Other schools go first so cooperating schools are drawn on top
        if (!it.isCooperator)
            // Example: loading non-cooperators A then B and cooperator C yields B, A, C, so
            // cooperators stay last and are drawn last.
            schoolMarkers.add(0, markerOptions)
        else
            schoolMarkers.add(markerOptions)
    }

    /**
     * Centres the map only for a new school, moves the school to the top of the adapter's list
     * with its selected flag set, then opens its detail page.
     */
    private fun selectSchool(it: SchoolListItemModel) {
        if (it != selectedSchool) {
            val bdLocation = CoordinateConverter.gcj02ToBd09(it.longitude, it.latitude)
            val latLng = LatLng(bdLocation.lat, bdLocation.lng)
            val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).build())
            baiduMap.setMapStatus(mapStatusUpdate)
        }
        val data = adapter.getData()
        // contains and remove go through the model's equals; a school not in the adapter data
        // leaves the list and selectedSchool unchanged.
        if (data.contains(it)) {
            data.remove(it)
            data.add(0, it)
            selectedSchool?.isSelected = false
            it.isSelected = true
            selectedSchool = it
            adapter.notifyDataSetChanged()
        }
        val param = if (it.isCooperator) "地图找驾校-点击驾校-商业化驾校" else "地图找驾校-点击驾校-非商业化驾校"
        StatLogger.logDefaultEvent(param)
        SchoolDetailActivity.launch(context, it.getEvtetecId().toString())
        StatLogger.logDefaultEvent(if (it.isCooperator) "地图找驾校-查看详情-商业化驾校" else "地图找驾校-查看详情-非商业化驾校")
    }

    /**
     * Pushes the back button and title content below the status bar.
     */
    private fun applyStatusBarInset() {
        val topMargin = ivBack.getLayoutParams() as ViewGroup.MarginLayoutParams
        topMargin.topMargin = ScreenUtils.getStatusBarHeight()
        ivBack.layoutParams = topMargin
        titleLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_map_school
    }

    fun isExpanded() = expanded

    /**
     * While expanded, intercepts only touches inside the list's vertical span once its translation
     * is undone; collapsed, every touch. Example: translationY 300, top 100, y 350 gives 50,
     * outside, so false.
     */
    fun shouldInterceptTouch(ev: MotionEvent): Boolean {
        if (this.expanded) {
            val eventRawY = ev.y - listView.getTranslationY()
            return eventRawY > listView.top && eventRawY < listView.bottom
        }
        return true
    }

    /**
     * Animates the list from its current translation to -(height - 227 dp), e.g. 1784 px at
     * density 3 gives -1103 px, while the title alpha rises from 0 to 1 as translation/target.
     */
    fun collapse() {
        ivBack.setVisibility(View.GONE)

        val moveHeight = -(listView.measuredHeight - DimensionUtils.dip2px(227F))
        animator = ValueAnimator.ofFloat(listView.translationY, moveHeight.toFloat())
        animator?.let { animator ->
            animator.duration = 200
            animator.repeatCount = 0
            animator.addUpdateListener {
                val translation = it.animatedValue as Float
                listView.translationY = translation
                titleLayout.setAlpha(translation / moveHeight)
                if (titleLayout.getVisibility() == View.INVISIBLE) {
                    titleLayout.setVisibility(View.VISIBLE)
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The white header and visible divider take effect only when the animation
                    // ends.
                    header.backgroundResource = R.color.mars__white
                    divider.setVisibility(View.VISIBLE)
                }
            })
            animator.start()
            this.expanded = false
        }
    }

    /**
     * Animates the list back to 0; alpha is translation/start, so the title fades from 1 to 0 and
     * is hidden at the end.
     */
    fun expand() {
        ivBack.setVisibility(View.VISIBLE)

        val moveHeight = listView.translationY
        animator = ValueAnimator.ofFloat(moveHeight, 0f)
        animator?.let { animator ->
            animator.duration = 200
            animator.repeatCount = 0
            animator.addUpdateListener {
                val translation = it.animatedValue as Float
                listView.translationY = translation
                titleLayout.setAlpha(translation / moveHeight)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    titleLayout.setVisibility(View.INVISIBLE)
                    header.setBackgroundResource(R.drawable.bg_map_school_header)
                    divider.setVisibility(View.INVISIBLE)
                }
            })
            animator.start()
            this.expanded = true
        }
    }

    /**
     * True only while collapsed with the first row fully at the top; an empty list yields false.
     */
    fun isListAtTop(): Boolean {
        return listView.firstVisiblePosition == 0 && listView.getChildAt(0)?.let { it.top == 0 && !this.expanded} == true
    }

    /**
     * Moves the list by d but never above the collapsed position. Example: target -1103,
     * translation -1000, d -200 gives -1200, so it is clamped to -1103.
     */
    fun scrollListBy(d: Float) {
        val moveHeight = -(listView.measuredHeight - DimensionUtils.dip2px(227F))
        if (listView.translationY + d < moveHeight) {
            listView.translationY = moveHeight.toFloat()
        } else {
            listView.setTranslationY(listView.translationY + d)
        }
    }

    /**
     * Lets the host know whether the list is shown or replaced by the empty view.
     */
    fun getListVisibility(): Int {
        return listView.getVisibility()
    }


    /**
     * Each release has its own try, so a failure in one still lets the next run and the listener
     * be removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            geoCoder.destroy()
        } catch (e: Exception) {
            LogUtils.warn("默认替换", e.message)
        }
        try {
            mapView.onDestroy()
        } catch (e: Exception) {
            LogUtils.warn("默认替换", e.message)
        }
        CityLocationManager.getInstance().removeLocationListener(this)
    }

    /**
     * A new location reruns the whole locate-and-load path.
     */
    override fun onLocationChanged(locationModel: LocationModel) {
        locateCurrent()
    }
}
