/*
 * Shows one driving route's voice instructions as a list and on a Baidu map, and speaks them
 * through SpeechManager. loadData fetches the route by id, speaks the first instruction, fills the
 * adapter and converts each instruction's coordinates into routePoints; drawRoute turns
 * routePoints into a polyline and numbered markers. currentPosition ties the list, the map and the
 * speech together. A list click moves it and redraws the map, a click on the playing row stops
 * speech, and VoicePlaybackListener resets it to -1 when an utterance ends. The lifecycle
 * callbacks pause, resume, stop and release the player.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import app.api.ApiManager as HttpMethods
import app.booking.StatLogger
import app.util.CoordinateConverter

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.RouteVoiceDetailAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceDetailModel
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng

import jiakaokeyi.app.good.R

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import speech.SpeechEventListener
import ui.list.BaseFragment3

/**
 * Reads the arguments "id" (Long) and "showCoachInfo" (Boolean); with no arguments nothing is
 * loaded and the list stays empty.
 */
class RouteVoiceDetailFragment : BaseFragment3() {

    private lateinit var topBack: ImageView
    private lateinit var tvRouteName: TextView
    private lateinit var listView: ListView     // 语音列表
    private lateinit var adapter: RouteVoiceDetailAdapter
    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap     // 百度地图
    private var id: Long = 0
    private var showCoachInfo = false
    /**
     * SpeechManager is used as a value with no constructor call, so every user shares one player;
     * init in onInflated and release in onDestroy bracket this fragment's use.
     */
    private var voicePlayer = SpeechManager
    // 当前正在播放语音的位置
    private var currentPosition: Int = 0
    /**
     * Fixed zoom used every time the map recentres on the current point.
     */
    private var zoom = 19f
    /**
     * Filled only in appendRoutePoints, in BD-09 coordinates, and never cleared, so the map can be
     * redrawn from it after baiduMap.clear().
     */
    private val routePoints = ArrayList<LatLng>()
    private lateinit var tvName: TextView
    private lateinit var avatarView: CallalinCircleImageView

    /**
     * Set from the response subject: 2 gives "kemu2", any other value "kemu3"; used only to pick
     * the statistics event on a click.
     */
    var kemu: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coach_voice_exam_detail
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        topBack = view?.findViewById(R.id.top_back) as ImageView
        tvRouteName = view?.findViewById(R.id.tv_route_name) as TextView
        listView = view?.findViewById(R.id.listView) as ListView
        mapView = view?.findViewById(R.id.map_view) as MapView
        baiduMap = mapView.map
        tvName = view?.findViewById(R.id.tv_name) as TextView
        avatarView = view?.findViewById(R.id.avatar) as CallalinCircleImageView
        mapView.showZoomControls(false)

        voicePlayer.init()
        adapter = RouteVoiceDetailAdapter()
        listView.adapter = adapter
        val args = arguments
        if (null != args) {
            id = args.getLong("id")
            showCoachInfo = args.getBoolean("showCoachInfo")
            if (showCoachInfo) {
                StatLogger.logDefaultEvent("教学语音-教练分享-线路详情页")
            }
            loadData()
        }
        topBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // A click on a new row speaks it, sets the old row to 2 and the new row to 1, and redraws
        // the map so the highlight follows. A click on the playing row sets it to 2, sets
        // currentPosition to -1 and stops speech. Example: row 0 playing, click row 3, then row 0
        // becomes 2, row 3 becomes 1 and the map recentres on point 3.
        listView.setOnItemClickListener { _, _, i, _ ->
            val data = adapter.data
            if (data != null && data.size > i) {
                if (currentPosition != i) {
                    val item = data[i]
                    voicePlayer.speak(item.content, VoicePlaybackListener(), false)
                    // Guard needed because currentPosition is -1 after playback ended or was
                    // stopped.
                    if (currentPosition >= 0 && adapter.data != null && currentPosition < adapter.data.size) {
                        adapter.data[currentPosition].state = 2
                    }
                    currentPosition = i
                    data[i].state = 1
                    // clear removes the polyline and every marker, so drawRoute must add all of
                    // them again, not just the two that changed.
                    baiduMap.clear()
                    drawRoute(data)
                } else {
                    adapter.data[currentPosition].state = 2
                    currentPosition = -1
                    voicePlayer.stop()
                }
                adapter.notifyDataSetChanged()
            }
            // Logged on every click, even when the index is out of range.
            if (kemu == "kemu2") {
                StatLogger.logDefaultEvent("教学语音-科二语音指令-科二线路详情页")
            } else {
                StatLogger.logDefaultEvent("教学语音-科三语音指令-科三线路详情页")
            }
        }
    }

    private fun loadData() {
        requestForFragment(
                { HttpMethods.getInstance().getService().getRouteVoiceDetail(id) },
                {
                    // A null body is treated like a failed request and shows the same toast.
                    if (it == null) {
                        UiThreadUtils.showToast("网络不畅 播放失败")
                    } else {
                        tvRouteName.text = it.routeName
                        kemu = if (it.subject == 2) "kemu2" else "kemu3"
                        if (showCoachInfo && null != it.coachInfo) {
                            val coachInfo = it.coachInfo
                            (view?.findViewById(R.id.ll_coach_info) as View).visibility = View.VISIBLE
                            (view?.findViewById(R.id.avatar) as CallalinCircleImageView).loadImage(coachInfo.avatar, R.drawable.jl_avatar_morentu)
                            (view?.findViewById(R.id.tv_name) as TextView).text = stripCoachSuffix(coachInfo.name)

                            (view?.findViewById(R.id.ll_coach_info) as View).setOnClickListener { _ ->
                                CoachDetailActivity.launch(context, coachInfo.id)
                                StatLogger.logDefaultEvent("教练详情-线路详情页")
                            }
                        }
                        val list = it.instructionList
                        // Row 0 starts as playing to match the initial currentPosition of 0; with
                        // a single entry, isFirst and isLast are set on the same item.
                        if (null != list && !list.isEmpty()) {
                            list[0].state = 1
                            list[0].isFirst = true
                            list[list.size - 1].isLast = true
                            // 默认第一条语音
                            voicePlayer.speak(list[0].content, VoicePlaybackListener(), false)
                            adapter.data = list
                            appendRoutePoints(list)
                        }
                    }
                },
                { UiThreadUtils.showToast("网络不畅 播放失败") })
    }

    /**
     * When the name contains "教练" anywhere, the last two characters are dropped, so "X教练" gives
     * "X"; null, empty or other names come back unchanged.
     */
    fun stripCoachSuffix(coachName: String?): String? {
        if (coachName.isNullOrEmpty() || !coachName!!.contains("教练")) {
            return coachName
        }
        return coachName.substring(0, coachName.length - 2)

    }

    /**
     * Skips null entries and converts each GCJ-02 pair to BD-09 for the Baidu map; the converter
     * takes longitude first while LatLng takes latitude first.
     */
    private fun appendRoutePoints(list: List<RouteVoiceDetailModel.InstructionListModel>) {
        for (point in list) {
            if (null == point) {
                continue
            }
            val bdPoint = CoordinateConverter.gcj02ToBd09(point.longitude, point.latitude)
            val latLng = LatLng(bdPoint.lat, bdPoint.lng)
            routePoints.add(latLng)
        }
        drawRoute(list)
    }

    private fun drawRoute(list: List<RouteVoiceDetailModel.InstructionListModel>) {
        // A polyline needs at least two points; a single point still gets its marker below.
        if (routePoints.size >= 2) {
            // 画路线线
            val polylineOption = PolylineOptions()
                    .width(DimensionUtils.dip2px(4f))
                    .color(0xFF008FF8.toInt())
                    .points(routePoints)
            baiduMap.addOverlay(polylineOption)
        }
        // 画点
        for (i in routePoints.indices) {
            val item = routePoints[i]
            if (i != currentPosition) {
                addMarker(list, i, item)
            }
        }
        // The current marker is added after all the others. This call and the recentring need
        // currentPosition to be a valid index into routePoints.
        addMarker(list, currentPosition, routePoints[currentPosition])

        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                .target(routePoints[currentPosition])
                .zoom(zoom)
                .build())
        // Animates over 500 ms to the current point at the fixed zoom.
        baiduMap.animateMapStatus(mapStatusUpdate, 500)
    }

    /**
     * Builds the marker from an inflated layout labelled with the 1-based number and the title, so
     * index 2 with title T reads "3.T". The selected marker gets the highlighted background, icon
     * and white text; the others get blue text.
     */
    private fun addMarker(list: List<RouteVoiceDetailModel.InstructionListModel>, i: Int, item: LatLng) {
        val instruction = list[i]
        if (null == instruction) {
            return
        }
        val selected = i == currentPosition
        val view = LayoutInflateUtils.inflate<View>(context, R.layout.ke3_route_voice_marker)
        val tv = view.findViewById(R.id.tv) as TextView
        val ivIcon = view.findViewById(R.id.iv) as ImageView
        val fl = view.findViewById(R.id.fl) as FrameLayout
        tv.text = (i + 1).toString() + "." + instruction.title
        fl.backgroundResource = if (selected)
            R.drawable.elrozo_ic_yy_ls
        else
            R.drawable.elrozo_ic_yy_bs
        ivIcon.imageResource = if (selected)
            R.drawable.jl_ic_xianlu_dingwei_xuanzhong
        else
            R.drawable.elrozo_ic_dt_dw2
        tv.textColor = if (selected) 0xFFFFFFFF.toInt() else 0xFF008FF8.toInt()
        val bitmap = BitmapDescriptorFactory.fromView(view)
        // Copies the point into a new LatLng for the marker position.
        val latLngDot = LatLng(item.latitude, item.longitude)
        val option = MarkerOptions().position(latLngDot).icon(bitmap)
        baiduMap.addOverlay(option)
    }

    override fun onPause() {
        super.onPause()
        // Paired with resume in onResume; onStop calls stop and onDestroy calls release on the
        // same shared player.
        voicePlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        voicePlayer.resume()
    }

    override fun onStop() {
        super.onStop()
        voicePlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        voicePlayer.release()
    }

    /**
     * Runs when an utterance ends. It sets the playing row to 2, refreshes the list and sets
     * currentPosition to -1, so a later click on that row starts it again instead of stopping it.
     * The map is not redrawn here.
     */
    inner class VoicePlaybackListener : SpeechEventListener() {

        override fun onSpeechFinish(utteranceId: String?) {
            if (currentPosition >= 0 && adapter.data != null && currentPosition < adapter.data.size) {
                adapter.data[currentPosition].state = 2
                adapter.notifyDataSetChanged()
                currentPosition = -1
            }
        }
    }
}
