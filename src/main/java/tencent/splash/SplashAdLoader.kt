/*
 * Requests and shows a splash ad in container through the SDK's SplashAD and turns its events into
 * SplashListener calls. The event handlers read splashAd when they run, to build TencentAdData.
 * They keep the last countdown value in elapsed and set clicked, and these two together decide how
 * a dismissal is reported. Success and failure also go to AdEventReporter.
 */
package tencent.splash

import ad.cache2.AdEventReporter
import android.app.Activity
import android.support.annotation.RestrictTo
import android.view.ViewGroup
import cn.callalin.android.sdk.priv.tencent.TencentAdData
import cn.callalin.android.sdk.priv.tencent.TencentClickType
import cn.callalin.android.sdk.priv.tencent.TencentSdkInfo
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashAdLoader {
    private var splashAd: SplashAD? = null

    private var clicked = false

    fun loadSplash(activity: Activity, appId: String, posId: String, container: ViewGroup, listener: SplashListener) {
        var elapsed: Long = 0

        splashAd = SplashAD(activity, container, appId, posId, object : SplashADListener {

            /**
             * 广告成功展示
             */
            override fun onADPresent() {
                AdEventReporter.reportTencent(posId, TencentSdkInfo.sdkVersion)
                listener.onPresent()
                // onPresent comes first; the ad data passed next may be null when resolve finds
                // nothing.
                listener.onAdLoaded(TencentAdData(splashAd).resolve()?.toAdData())
            }

            /**
             * 广告倒计时
             */
            override fun onADTick(l: Long) {
                elapsed = l
            }

            /**
             * 广告点击
             */
            override fun onADClicked() {
                clicked = true
                // Falls back to OPEN_WEB when no click type can be resolved.
                listener.onClick(TencentAdData(splashAd).resolve()?.clickType ?: TencentClickType.OPEN_WEB)
            }

            /**
             * 广告消失
             */
            override fun onADDismissed() {
                // A dismissal after a click reports nothing more. Otherwise the last tick value
                // decides: 400, or no tick at all (elapsed 0), gives onSkipped, while 601 or more
                // gives onTimeout.
                if (!clicked) {
                    if (elapsed <= 600) {
                        listener.onSkipped()
                    } else {
                        listener.onTimeout()
                    }
                }
            }

            /**
             * 广告曝光
             */
            override fun onADExposure() {}

            /**
             * 广告加载失败
             */
            override fun onNoAD(adError: AdError?) {
                AdEventReporter.reportTencent(posId, TencentSdkInfo.sdkVersion, adError?.errorCode?.toString())
                // With a null adError both parts read null, giving "error code:null,message:null".
                listener.onError(RuntimeException("error code:" + adError?.errorCode + ",message:" + adError?.errorMsg))
            }
        })
    }

}
