package cn.callalin.android.sdk.priv.item.flow

import android.view.View
import com.zenranix.elrozo.android.SkyDexFeedNetworkResponse

/**
 * 一条百度信息流广告，及当前展示它的视图
 */
class BaiduFlowAd(val response: SkyDexFeedNetworkResponse) {
    private val adData = BaiduAdParser(response).adData

    val title: String?
        get() = adData?.title

    val imageUrl: String?
        get() = adData?.image

    var boundView: View? = null
        private set

    fun bindView(view: View) {
        boundView = view
    }

    fun unbindView(view: View) {
        if (boundView === view) {
            boundView = null
        }
    }
}
