/*
 * Shows a reward ad and turns the SDK's playback, click, close, reward and download callbacks into
 * outside statistics, debug log lines, named events and AdListener calls. display gets a bundle
 * through ToutiaoRewardLoader, cache first, stores its ad item, shows the SDK ad with
 * rewardListener, then removes the cache entry. Fields kept across callbacks hold back repeated
 * reports and decide the close type. The skip, error and show flags are never cleared, so each is
 * reported once per controller.
 */
package cn.callalin.android.sdk.priv.item.third.reward.toutiao

import android.app.Activity
import android.support.annotation.RestrictTo
import ad.reward.RewardAdStateListener
import ad.reward.ToutiaoRewardLoader as ToutiaoRewardSdk
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemHost
import cn.callalin.android.sdk.priv.item.third.reward.RewardTracker
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackFlag

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class ToutiaoRewardController(
        private val adOptions: AdOptions,
        private var activityHolder: AdItemHost?,
        private val adListener: AdListener
) {

    /**
     * Set on the first onDownloadActive so progress updates send downloadStart only once; pause,
     * failure and finish clear it, so a resumed download reports a new start.
     */
    private var downloadStarted = false
    private var errorReported = false
    private var showReported = false
    private var skipReported = false
    /**
     * Holds the last value passed to onRewardVerify, so a later false overwrites an earlier true.
     */
    private var rewardVerified = false

    /**
     * Stays null until the loader succeeds; callbacks then send no statistics and no named event,
     * though trackProxyStep still logs.
     */
    private var ad: AdItem? = null
    private var slotId: String? = null

    /**
     * Every callback reads the ad field, which display sets just before handing this listener to
     * showCachedRewardAd.
     */
    private var rewardListener = object : RewardAdStateListener {
        override fun onSkippedVideo() {
            if (!skipReported) {
                skipReported = true
                RewardTracker.trackEvent(ad, OsTrackType.play, TrackFlag.skip)
                RewardTracker.trackProxyStep(ad, "onSkippedVideo")
                logEvent("跳过播放")
            }
        }

        override fun onVideoError() {
            if (!errorReported) {
                errorReported = true
                RewardTracker.trackEvent(ad, OsTrackType.play, TrackFlag.error)
                RewardTracker.trackProxyStep(ad, "onVideoError")
                logEvent("播放失败")
            }
        }

        override fun onAdShow() {
            if (!showReported) {
                RewardTracker.trackEvent(ad, OsTrackType.view, null)
                RewardTracker.trackProxyStep(ad, "onAdShow")
                logEvent("展示")
                showReported = true
            }
        }

        override fun onAdVideoBarClick() {
            RewardTracker.trackEvent(ad, OsTrackType.click, null)
            RewardTracker.trackProxyStep(ad, "onAdVideoBarClick")
            logEvent("点击")
        }

        override fun onAdClose() {
            // onAdDismiss always comes first; onClose is called only if the listener also
            // implements AdEventListener.
            adListener.onAdDismiss()
            // A verified reward counts as a normal close, otherwise as a skip
            if (rewardVerified) {
                (adListener as? AdEventListener)?.onClose(CloseType.CLICK_CLOSE)
            } else {
                (adListener as? AdEventListener)?.onClose(CloseType.SKIP)
            }
            RewardTracker.trackProxyStep(ad, "onAdClose")
            logEvent("关闭")
        }

        override fun onVideoComplete() {
            RewardTracker.trackEvent(ad, OsTrackType.play, TrackFlag.complete)
            RewardTracker.trackProxyStep(ad, "onVideoComplete")
            logEvent("播放完成")
        }

        // Only the verify flag is kept; the amount and name are not used here.
        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
            rewardVerified = rewardVerify
            RewardTracker.trackProxyStep(ad, "onRewardVerify")
        }

        override fun onIdle() {
            RewardTracker.trackProxyStep(ad, "onIdle")
        }

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            if (!downloadStarted) {
                RewardTracker.trackEvent(ad, OsTrackType.downloadStart, null)
                downloadStarted = true
            }
            RewardTracker.trackProxyStep(ad, "onDownloadActive")
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            downloadStarted = false
            RewardTracker.trackProxyStep(ad, "onDownloadPaused")
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            downloadStarted = false
            RewardTracker.trackProxyStep(ad, "onDownloadFailed")
        }

        // Clears the start flag so a later download of the same ad reports downloadStart again.
        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            downloadStarted = false
            RewardTracker.trackEvent(ad, OsTrackType.downloadFinish, null)
            RewardTracker.trackProxyStep(ad, "onDownloadFinished")
        }

        override fun onInstalled(fileName: String, appName: String) {
            RewardTracker.trackEvent(ad, OsTrackType.installFinish, null)
            RewardTracker.trackProxyStep(ad, "onInstalled")
        }
    }

    /**
     * A null host or activity ends with a "Bad activity" error; otherwise the loader gets no
     * preloaded Ad, so it tries the cache and then a fresh request.
     */
    fun display() {
        val activity = activityHolder?.activity
        if (activity == null) {
            adListener.onReceiveError(AdRuntimeException("Bad activity"))
            return
        }
        ToutiaoRewardLoader(null, adOptions).load(object : ImageLoadCallback {
            override fun onSuccess(preloadData: RewardAdBundle) {
                // Only the first item of the bundle's Ad list is tracked.
                ad = preloadData.ad.list[0]
                slotId = preloadData.toutiaoRewardAd.slotId
                ToutiaoRewardSdk().showCachedRewardAd(activity, preloadData.toutiaoRewardAd, rewardListener)
                // Removes the shown bundle so the next load for this ad id does not find it in the
                // cache.
                ToutiaoRewardLoader.clearCache(adOptions.adIdLong)
            }

            override fun onReceiveError(t: Throwable?) {
                adListener.onReceiveError(t)
            }
        })
    }

    /**
     * Sends a named event made from the advert id and the step label; does nothing before an ad is
     * set.
     */
    private fun logEvent(name: String?) {
        ad ?: return
        AdEventStats.trackNamedEvent("头条激励${ad?.advertId}-$name")
    }
}
