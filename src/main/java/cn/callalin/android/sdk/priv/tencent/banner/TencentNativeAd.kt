/*
 * Wraps an SDK ad together with its parsed ProxyData, reads the title and image from the SDK
 * object, and forwards exposure and clicks to it.
 */
package cn.callalin.android.sdk.priv.tencent.banner

import android.support.annotation.RestrictTo
import android.view.View

import app.config.AdEnvironment

import cn.callalin.android.sdk.priv.data.ProxyData

import com.qq.e.ads.nativ.NativeADDataRef

/**
 * 广点通接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentNativeAd(
    realData: NativeADDataRef,
    /**
     * 广告数据(主要用于曝光,点击回调接口)
     */
    val adData: ProxyData?
) {

    /**
     * 广告数据(广点通API接口)
     */
    private val nativeAd = realData

    /**
     * 获取标题
     */
    val title: String?
        get() = nativeAd.desc

    /**
     * 获取图片
     */
    val imageUrl: String?
        get() = nativeAd.imgUrl

    /**
     * 上报广告展示
     */
    fun reportExposure(view: View) {
        nativeAd.onExposured(view)
    }

    /**
     * 处理广告点击
     */
    fun handleClick(view: View) {
        // For app ads the click call is passed as a block to AdEnvironment.runDownload; other ads
        // are clicked at once.
        if (nativeAd.isAPP) {
            AdEnvironment.runDownload { nativeAd.onClicked(view) }
        } else {
            nativeAd.onClicked(view)
        }
    }
}
