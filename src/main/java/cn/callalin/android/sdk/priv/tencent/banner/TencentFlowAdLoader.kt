/*
 * Requests one native ad from the SDK and reports the outcome through a TencentAdLoadListener.
 * loadAd builds a NativeAD whose callbacks go to NativeAdListenerImpl. That listener wraps the
 * first returned ad and its parsed data in a TencentNativeAd, or turns each failure into an
 * exception plus an optional error code. The companion helpers put a view inside a
 * NativeAdContainer tagged with a fixed id and find it again by that id.
 */
package cn.callalin.android.sdk.priv.tencent.banner

import android.support.annotation.RestrictTo
import android.view.View

import app.config.AdEnvironment

import cn.callalin.android.advert_sdk.tencent.R
import cn.callalin.android.core.utils.CollectionUtils

import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

/**
 * 腾讯流量广告加载器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TencentFlowAdLoader {

    /**
     * 加载一条流量广告
     *
     * @param appId 应用id
     * @param posId 流量广告位id
     * @param l     加载接口
     */
    fun loadAd(appId: String, posId: String, l: TencentAdLoadListener) {
        NativeAD(AdEnvironment.context, appId, posId, NativeAdListenerImpl(l)).apply {
            setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default)
            // Asks for a single ad; results arrive later through the listener, not from this call.
            loadAD(1)
        }
    }

    companion object {

        /**
         * 给一纯视图包一个容器
         *
         * @param originView 视图
         * @return 容器视图
         */
        fun wrapInContainer(originView: View): View {
            NativeAdContainer(originView.context).apply {
                // findContainer checks this id, so a container built elsewhere is not taken for
                // one of these.
                id = R.id.adsdk__tencent_flow_container
                addView(originView)
                return this
            }
        }

        /**
         * 得到视图的容器
         *
         * @param view 已经通过`wrapInContainer`包过的视图
         * @return 包此视图的容器,如果视图不被容器包着,返回null
         */
        fun findContainer(view: View): NativeAdContainer? {
            // The container is the direct parent of the wrapped view.
            return (view.parent as? NativeAdContainer)?.takeIf { it.id == R.id.adsdk__tencent_flow_container }
        }
    }

    /**
     * 广点通广告监听接口
     */
    private class NativeAdListenerImpl(private val listener: TencentAdLoadListener) : NativeAD.NativeAdListener {

        override fun onNoAD(error: AdError?) {
            if (error == null) {
                listener.onError(RuntimeException("Unknown error"), null)
            } else {
                // The code is passed as text, so an errorCode of 3001 arrives as "3001".
                listener.onError(RuntimeException("Load error,message:${error.errorMsg},errorCode:${error.errorCode}"), error.errorCode.toString())
            }
        }

        override fun onADLoaded(ads: MutableList<NativeADDataRef>?) {
            if (CollectionUtils.isEmpty(ads)) {
                listener.onError(RuntimeException("Bad data"), null)
            } else {
                // Only the first ad is used; any further ads in the list are dropped.
                ads?.get(0)!!.apply {
                    // adData is null when parsing failed, but the ad is still delivered as loaded.
                    listener.onLoaded(TencentNativeAd(this, TencentAdParser(this).adData))
                }
            }
        }

        override fun onADStatusChanged(ad: NativeADDataRef?) {

        }

        override fun onADError(ad: NativeADDataRef?, error: AdError?) {
            // With a null ad the error details are dropped, even if error is present.
            if (ad == null) {
                listener.onError(RuntimeException("Unknown error"), null)
            } else {
                // If error is null, the code argument is the text "null", not a null value.
                listener.onError(RuntimeException("Click or exposure error,message:${error?.errorMsg},errorCode:${error?.errorCode}"), error?.errorCode.toString())
            }
        }
    }
}
