/*
 * Shows a small map preview of a school's nearest training field and opens a full map screen when
 * it is tapped. A null detail hides the whole view; a detail without nearestTrainField leaves the
 * view untouched. Otherwise the field's GCJ-02 longitude and latitude are converted to BD-09, a
 * scaled marker is added at that point, an info window showing the address is anchored above it,
 * and the camera animates there at zoom 15 over 500 ms. A tap on the map and a tap on the info
 * window both go to openBaiduMap, which launches the map activity and logs a stats event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.apply.view.VisitSchoolMapView
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import jiakaokeyi.app.good.R
import app.util.CoordinateConverter
import app.booking.StatLogger

class VisitSchoolMapPresenter(view: VisitSchoolMapView) : BasePresenter<VisitSchoolMapView, EvteTecDetail>(view) {
    /**
     * Zoom level used by the camera animation in showDetail.
     */
    val zoom = 15f
    /**
     * Applied to the marker icon on both axes and to the info-window offset, so the window stays
     * just above the shrunken icon.
     */
    val scale = 0.4f

    override fun bind(model: EvteTecDetail?) {
        showDetail(model)
    }

    private fun showDetail(detail: EvteTecDetail?) {
        if (detail == null) {
            view.visibility = View.GONE
        } else {
            val nearestTrainField = detail.nearestTrainField
            if (nearestTrainField != null) {
                val mapView = view.mapView
                val map = mapView.map
                // The converter takes longitude first, while LatLng takes latitude first, so the
                // result's fields are swapped back into LatLng order here.
                val convertPoint = CoordinateConverter.gcj02ToBd09(nearestTrainField.longitude, nearestTrainField.latitude)
                val center = LatLng(convertPoint.lat, convertPoint.lng)
                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.xy_ic_yykjx_dwy)
                val markerOptions = MarkerOptions().apply {
                    position(center)
                    scaleX(scale)
                    scaleY(scale)
                    icon(bitmapDescriptor)
                }
                // This code never clears the map first, so every bind with a training field adds
                // another marker overlay.
                map.addOverlay(markerOptions)

                val infoWindowView = LayoutInflateUtils.inflate(view.context, R.layout.visit_school_info_window) as TextView
                infoWindowView.text = nearestTrainField.address
                // Place the info window above the marker icon
                val infoWindow = InfoWindow(infoWindowView, center, (-bitmapDescriptor.bitmap.height * scale / 2).toInt())
                map.showInfoWindow(infoWindow)

                val builder = MapStatus.Builder().apply {
                    target(center)
                    zoom(zoom)
                }.build()
                // The second argument is the animation duration in milliseconds.
                map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder), 500)

                // Hides the zoom buttons and the scale bar, so the preview shows only the map,
                // marker and info window.
                view.mapView.showZoomControls(false)
                view.mapView.showScaleControl(false)

                map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                    // Returning false leaves POI taps unhandled here; only plain map taps open the
                    // full map.
                    override fun onMapPoiClick(poi: MapPoi?): Boolean {
                        return false
                    }

                    override fun onMapClick(point: LatLng?) {
                        openBaiduMap(nearestTrainField)
                    }
                })

                infoWindowView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openBaiduMap(nearestTrainField)
                    }
                })
            }
        }
    }


    private fun openBaiduMap(field: TrainField) {
        // Passes the field's original coordinates, not the converted center used for the preview.
        BaiduMapActivity.startWithTipAndConvert(view.context, field.address, field.longitude, field.latitude, true)
        StatLogger.logDefaultEvent(
                "预约看驾校-地图区域点击"
        )
    }
}
