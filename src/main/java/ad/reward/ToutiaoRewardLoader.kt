/*
 * Loads rewarded video ads through the ad SDK and shows them once loaded. loadRewardAd builds a
 * request slot and gets the AdNative from ToutiaoSdkHolder. It then passes a RewardLoadListener,
 * which reports the result and wraps a loaded ad in RewardAdWrapper2 for the RewardLoadCallback.
 * Later, showCachedRewardAd takes that wrapper on the UI thread, attaches
 * RewardInteractionListener and DownloadStateListener, and starts playback. Those two listeners
 * relay every SDK event to one RewardAdStateListener. Loading must therefore come before showing,
 * with the wrapper kept in between.
 */
package ad.reward

import ad.cache2.AdEventReporter
import android.app.Activity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import app.config.AdEnvironment
import app.util2.ActivityValidator
import toutiao.init.ToutiaoSdkHolder

class ToutiaoRewardLoader {
    private val tag = "toutiao_reward"

    /**
     * Returns at once. The result arrives later through callback: onRewardError when no AdNative
     * exists or the SDK reports an error, otherwise onRewardLoaded.
     */
    fun loadRewardAd(appId: String, slotId: String, orientation: String?,
                     callback: RewardLoadCallback) {
        AdEnvironment.log("load reward from net", tag)
        val slot = buildAdSlot(orientation, slotId)
        val ttan = ToutiaoSdkHolder.getAdNative(appId)
        // With no AdNative the callback receives an error.
        if (ttan == null) {
            callback.onRewardError(RuntimeException("no ad native for appId:" + appId))
            return
        }
        ttan.loadRewardVideoAd(slot, RewardLoadListener(slotId, callback))
    }

    /**
     * Nothing is loaded here; adWrapper must come from an earlier onRewardLoaded.
     */
    fun showCachedRewardAd(activity: Activity, adWrapper: RewardAdWrapper2, listener: RewardAdStateListener) {
        // Showing is posted to the UI thread. Exceptions are printed and reported to the listener
        // as a video error.
        UiThreadUtils.post {
            try {
                AdEnvironment.log("show reward from cache", tag)
                showAd(adWrapper.rewardVideoAd, activity, listener)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onVideoError()
            }
        }
    }

    /**
     * 构建广告请求参数类
     */
    private fun buildAdSlot(orientation: String?, slotId: String): AdSlot {
        // 1 为竖屏，2 为横屏
        var orientationValue = 1
        // Only the exact value "horizontal" selects 2. Null, empty or any other text, such as
        // "HORIZONTAL", keeps 1.
        if (StringUtils.isNotEmpty(orientation) && "horizontal" == orientation) {
            orientationValue = 2
        }
        // The accepted image size is the full display size of the app context, e.g. 1080 by 1920
        // on a portrait screen of that size.
        val widthPixels = CallalinConfig.getContext().resources.displayMetrics.widthPixels
        val heightPixels = CallalinConfig.getContext().resources.displayMetrics.heightPixels
        return AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setRewardName("Vip") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("")
                .setOrientation(orientationValue) //期望视频的播放方向
                .setMediaExtra("") //扩展参数
                .build()
    }

    /**
     * Both listeners are attached before the activity check. When the activity is no longer alive,
     * the ad is not shown, only a log line is written, and listener receives no callback.
     */
    private fun showAd(ad: TTRewardVideoAd, activity: Activity, listener: RewardAdStateListener? = null) {
        //该方法直接展示广告
        ad.setRewardAdInteractionListener(RewardInteractionListener(listener))
        ad.setDownloadListener(DownloadStateListener(listener))
        if (!ActivityValidator.isActivityAlive(activity)) {
            AdEnvironment.log("invalid context", tag)
        } else {
            ad.showRewardVideoAd(activity)
        }
    }

    /**
     * Relays each interaction event of the shown ad unchanged to listener; with a null listener
     * every event is dropped.
     */
    class RewardInteractionListener(private val listener: RewardAdStateListener?) : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            listener?.onAdShow()
        }

        override fun onAdVideoBarClick() {
            listener?.onAdVideoBarClick()
        }

        override fun onAdClose() {
            listener?.onAdClose()
        }

        override fun onVideoComplete() {
            listener?.onVideoComplete()
        }

        override fun onVideoError() {
            listener?.onVideoError()
        }

        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
            listener?.onRewardVerify(rewardVerify, rewardAmount, rewardName)
        }

        override fun onSkippedVideo() {
            listener?.onSkippedVideo()
        }
    }

    /**
     * Reports each load result through AdEventReporter before calling back, and passes the error
     * code only on failure.
     */
    class RewardLoadListener(private val slotId: String, private val callback: RewardLoadCallback) : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, msg: String?) {
            AdEventReporter.reportTodayHeadline(slotId, ToutiaoSdkHolder.sdkVersion, code.toString())
            // The message carries the SDK code and text, e.g. code 5 with a null msg gives
            // "code:5,message:null".
            callback.onRewardError(RuntimeException("code:" + code + ",message:" + msg))
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            AdEventReporter.reportTodayHeadline(slotId, ToutiaoSdkHolder.sdkVersion)
            // The callback gets a wrapper keyed by the requested slotId, and the adData that
            // RewardAdWrapper yields for the same ad, which may be null.
            callback.onRewardLoaded(RewardAdWrapper2(slotId, ad), RewardAdWrapper(ad).adData)
        }

        /**
         * 视频广告的素材加载完毕
         */
        override fun onRewardVideoCached() {}
    }

    /**
     * Relays the advertised app's download and install progress to listener, dropping every event
     * when it is null.
     */
    class DownloadStateListener(private val listener: RewardAdStateListener?) : TTAppDownloadListener {
        override fun onIdle() {
            listener?.onIdle()
        }

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            listener?.onDownloadActive(totalBytes, currBytes, fileName, appName)
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            listener?.onDownloadPaused(totalBytes, currBytes, fileName, appName)
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            listener?.onDownloadFailed(totalBytes, currBytes, fileName, appName)
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            listener?.onDownloadFinished(totalBytes, fileName, appName)
        }

        override fun onInstalled(fileName: String, appName: String) {
            listener?.onInstalled(fileName, appName)
        }
    }

}
