/*
 * Wraps one Tencent RewardVideoAD: loadAd builds the ad and its listener on first use and requests
 * a load, then show displays it when isValid holds. The SDK listener reports back through two
 * hooks, loadCallback for load results and callback for display events, so both should be set
 * before loadAd. The shown flag decides which hook an SDK error goes to.
 */
package app.ad.reward

import ad.cache2.AdEventReporter
import ad.cache2.Expirable
import android.content.Context
import android.os.SystemClock
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.tencent.TencentAdData
import cn.callalin.android.sdk.priv.tencent.TencentSdkInfo
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardVideoLoader : Expirable {
    private var videoAD: RewardVideoAD? = null
    internal var callback: RewardVideoCallback? = null
    internal var loadCallback: RewardLoadListener? = null
    /**
     * Set by show and cleared by each loadAd; it routes errors and blocks a second show.
     */
    private var shown = false
    /**
     * Never reset, so onADClick reaches callback at most once per loader.
     */
    private var clicked = false
    private var adLoaded = false

    private var listener: RewardVideoADListener? = null

    fun loadAd(context: Context, appId: String, posId: String) {
        // Only the first call builds the ad and listener; later calls reload that same ad, so
        // their context and ids go unused.
        if (videoAD == null) {
            listener = object : RewardVideoADListener {
                override fun onADLoad() {
                    AdEventReporter.reportTencent(posId, TencentSdkInfo.sdkVersion)

                    adLoaded = true
                    loadCallback?.onLoaded(TencentAdData(videoAD).resolve()?.toAdData())
                }

                override fun onADExpose() {
                    callback?.onADExpose()
                }

                override fun onADClose() {
                    callback?.onADClose()
                }

                override fun onVideoCached() {

                }

                override fun onADShow() {
                    callback?.onADShow()
                }

                override fun onReward() {

                }

                override fun onADClick() {
                    if (!clicked) {
                        clicked = true
                        callback?.onADClick()
                    }
                }

                override fun onError(error: AdError?) {
                    AdEventReporter.reportTencent(posId, TencentSdkInfo.sdkVersion,error?.errorCode?.toString())

                    val exception = RuntimeException("error code: ${error?.errorCode},error msg:${error?.errorMsg}")
                    // Before show, an error is a load failure; after show it belongs to the
                    // display.
                    if (shown) {
                        callback?.onError(exception)
                    } else {
                        loadCallback?.onError(exception)
                    }
                }

                override fun onVideoComplete() {
                    callback?.onVideoComplete()
                }
            }
            videoAD = RewardVideoAD(context, appId, posId, listener)
        }
        shown = false
        videoAD?.loadAD()
    }

    fun show() {
        // A failed check is reported on callback, not loadCallback, and nothing is shown.
        if (!isValid) {
            callback?.onError(RuntimeException("RewardVideoAD invalid"))
            return
        } else {
            shown = true
            videoAD?.showAD()
        }
    }

    override fun release() {

    }

    /**
     * Holds only for a loaded, not yet shown ad with more than 1000 ms left: with expireTimestamp
     * 50000 it holds while elapsedRealtime is below 49000.
     */
    override val isValid: Boolean
        get() = videoAD != null
                && !shown
                && adLoaded
                && videoAD?.hasShown() == false
                && SystemClock.elapsedRealtime() < videoAD!!.expireTimestamp - 1000
}
