/*
 * Displays a Baidu street panorama at coordinates passed in the fragment arguments, with a text
 * marker showing the passed title. onViewCreated looks up the views, configures the panorama,
 * reads the arguments and loads the scene, then registers a connectivity receiver on the hosting
 * activity. On each connectivity broadcast the receiver either shows and reloads the panorama when
 * mobile or Wi-Fi is connected, or hides it behind the replay view. The panorama view follows the
 * fragment's pause, resume and destroy, and the receiver is unregistered in onDestroy.
 */
package com.zenranix.elrozo.android.main.exam_map.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import com.baidu.lbsapi.BMapManager
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.lbsapi.panoramaview.PanoramaViewListener
import com.baidu.lbsapi.panoramaview.TextMarker
import com.baidu.lbsapi.tools.Point
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaPanoramaActicity
import com.zenranix.elrozo.android.system.MyApplication

class SyriRaPanoramaFragment : ElrozoBaseFragment() {

    private var replayView: View? = null
    private var mPanoView: PanoramaView? = null
    private var networkReceiver: NetWorkStateReceiver? = null

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var title: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_map_panorama
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initMapAndArgs()
        registerNetworkReceiver()
    }

    /**
     * Registered on the activity rather than on the fragment, so onDestroy has to unregister it
     * through the same activity.
     */
    fun registerNetworkReceiver() {
        networkReceiver = NetWorkStateReceiver()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.registerReceiver(networkReceiver, filter)
    }

    private fun initMapAndArgs() {
        val app = MyApplication.getInstance()
        // Creates and initialises the shared map manager only when the application has none yet.
        // Later fragments reuse the instance stored on the application.
        if (app.mapManager == null) {
            app.mapManager = BMapManager(app)
            app.mapManager.init(MyApplication.AuthListener())
        }
        mPanoView?.setShowTopoLink(true)
        mPanoView?.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh)
        // Every callback is empty, so load results and errors are not acted on here.
        mPanoView?.setPanoramaViewListener(object : PanoramaViewListener {
            override fun onDescriptionLoadEnd(p: String?) {}
            override fun onLoadPanoramaBegin() {}
            override fun onCustomMarkerClick(s: String?) {}
            override fun onLoadPanoramaError(p: String?) {}
            override fun onLoadPanoramaEnd(p: String?) {}
            override fun onMessage(s: String?, i: Int) {}
            override fun onMoveStart() {}
            override fun onMoveEnd() {}
        })

        // Without arguments the coordinates stay null and initData draws nothing.
        val args = arguments
        if (args != null) {
            latitude = args.getDouble(SyriRaPanoramaActicity.launcher.BUNDLE_LATITUDE)
            longitude = args.getDouble(SyriRaPanoramaActicity.launcher.BUNDLE_LONGITUDE)
            title = args.getString(SyriRaPanoramaActicity.launcher.BUNDLE_TITLE)
        }

        initData()
    }

    /**
     * Needs both coordinates. Longitude is passed before latitude, both to setPanorama and to the
     * marker point.
     */
    private fun initData() {
        val lng = longitude
        val lat = latitude
        if (lng != null && lat != null) {
            mPanoView?.setPanorama(lng, lat, 2)

            val t = TextMarker()
            // 设置TextMarker的位置坐标
            t.setMarkerPosition(Point(lng, lat))
            // 设置TextMarker的文字颜色
            t.setFontColor(Color.parseColor("#00a0f4"))
            // 设置TextMarker的文字内容
            t.setText(title)
            // 设置TextMarker的文字大小
            t.setFontSize(12)
            // 设置TextMarker的背景颜色
            t.setBgColor(Color.WHITE)
            // 设置TextMarker的padding值
            t.setPadding(10, 10, 10, 10)
            // Clearing markers before adding one keeps a single marker, even though initData runs
            // again on every connectivity change that finds a network.
            mPanoView?.removeAllMarker()
            mPanoView?.addMarker(t)
        }
    }

    private fun initView() {
        mPanoView = view?.findViewById(R.id.panorama) as PanoramaView
        replayView = view?.findViewById(R.id.replay) as View
    }

    override fun onPause() {
        super.onPause()
        mPanoView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPanoView?.onResume()
    }

    /**
     * The panorama is destroyed and the receiver removed before super.onDestroy runs.
     */
    override fun onDestroy() {
        mPanoView?.destroy()
        activity?.unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    override fun getStatName(): String {
        return "全景地图页"
    }

    ///////////////////////////////////////////////////////////////////////////
    // 监听网络切换
    ///////////////////////////////////////////////////////////////////////////

    private val networkNone = -1
    /**
     * Type codes compared in onReceive: -1 for none, 0 for mobile and 1 for Wi-Fi.
     */
    private val NETWORK_WIFI = 1
    private var NETWORK_MOBILE = 0

    inner class NetWorkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var netType = networkNone
            // Mobile is checked first, so when both report connected the type is mobile. Either
            // type counts as available below.
            if (NetworkUtils.isMobileConnected()) {
                netType = NETWORK_MOBILE
            } else if (NetworkUtils.isWifiConnected()) {
                netType = NETWORK_WIFI
            }
            LogUtils.e("zz", "网络类型=$netType")

            if (netType == NETWORK_MOBILE || netType == NETWORK_WIFI) {
                // 网络可用
                replayView?.visibility = View.GONE
                mPanoView?.visibility = View.VISIBLE
                // Reloads the panorama and its marker from the stored coordinates once a network
                // is back.
                initData()
            } else {
                // 网络不可用
                replayView?.visibility = View.VISIBLE
                // Without a network the panorama is hidden and the replay view is shown in its
                // place.
                mPanoView?.visibility = View.GONE
            }
        }
    }

}
