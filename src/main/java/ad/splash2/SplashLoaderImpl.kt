/*
 * Loads a splash ad for a slot through the ad native held for an app id and reports to a
 * SplashCallback. load builds an AdSlot sized to the screen and hands a LoadListener to
 * loadSplashAd. Errors and timeouts become onFailed. A loaded ad gets an interaction listener that
 * forwards its events, and its view then goes to onLoaded.
 */
package ad.splash2

import android.app.Activity
import android.support.annotation.MainThread
import android.view.View
import cn.callalin.android.core.utils.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import ad.cache2.AdEventReporter
import toutiao.init.ToutiaoSdkHolder

class SplashLoaderImpl : SplashLoader {

    override fun load(appId: String, slotId: String, context: Activity?, timeout: Int, callback: SplashCallback) {
        val adNative = ToutiaoSdkHolder.getAdNative(appId)

        // The slot is built before the null check, so it is built even when the load fails. A null
        // context passes null window managers to both size calls.
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                ScreenUtils.getScreenWidth(context?.windowManager),
                ScreenUtils.getScreenHeight(context?.windowManager)
            )
            .build()

        // If no ad native exists for appId, nothing is loaded and the callback is told the load failed.
        if (adNative == null) {
            callback.onFailed(RuntimeException("No ad native for appId:$appId"))
            return
        }
        // The same timeout goes to the SDK and to the listener, which uses it only to build the
        // timeout message.
        adNative.loadSplashAd(adSlot, LoadListener(slotId, callback, timeout), timeout)
    }

    private class LoadListener(
        private val slotId: String,
        private val callback: SplashCallback,
        private val timeout: Int,
    ) : TTAdNative.SplashAdListener {
        @MainThread
        override fun onError(code: Int, message: String) {
            // Errors report the code as text, while a successful load is reported without one.
            AdEventReporter.reportTodayHeadline(slotId, ToutiaoSdkHolder.sdkVersion, code.toString())
            callback.onFailed(RuntimeException("code:$code,message:$message"))
        }

        @MainThread
        override fun onTimeout() {
            // With a timeout of 2000 the message reads Timeout:2000Ms.
            val message = "Timeout:" + timeout + "Ms"
            callback.onFailed(RuntimeException(message))
        }

        @MainThread
        override fun onSplashAdLoad(ad: TTSplashAd?) {
            // The load is reported before the null check, so a null ad is reported too.
            AdEventReporter.reportTodayHeadline(slotId, ToutiaoSdkHolder.sdkVersion)

            if (ad == null) {
                val message = "Bad data"
                callback.onFailed(RuntimeException(message))
                return
            }

            // The listener is set before the view is handed out. Each event forwards the ad's own
            // interaction type, not the type argument.
            ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    callback.onAdClicked(ad.getInteractionType())
                }

                override fun onAdShow(view: View, type: Int) {
                    callback.onAdShown(ad.getInteractionType())
                }

                override fun onAdSkip() {
                    callback.onAdSkip()
                }

                override fun onAdTimeOver() {
                    callback.onAdTimeOver()
                }
            })

            val view = ad.splashView
            callback.onLoaded(view, SplashAdWrapper(ad).getAdData())
        }
    }

    companion object {
        const val VALUE_TWO: Int = 2
        const val VALUE_THREE: Int = 3
        const val VALUE_FOUR: Int = 4
        const val VALUE_FIVE: Int = 5
    }
}
