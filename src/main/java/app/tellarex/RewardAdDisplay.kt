/*
 * Shows a reward video ad and turns its playback events into logs, statistics and calls on the
 * caller's AdListener. display asks a RewardAdLoader for a RewardAdSession, either cached or newly
 * loaded. showAd then moves the session's loader from loading to playback: it clears the load
 * callback, installs a RewardVideoCallback and only then calls show(). Every callback logs under
 * ThirdType.qq, and all but onADExpose also record a named event built from config.secondId.
 * Closing the ad evicts the cached session, so the next display for the same adIdLong must load
 * again.
 */
package app.tellarex

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.reward.RewardTracker
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackFlag

import app.ad.reward.RewardVideoCallback

import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdDisplay(
        val ad: Ad? = null,
        val adOptions: AdOptions,
        val adListener: AdListener) {

    private val loader = RewardAdLoader(ad, adOptions)

    fun display() {
        loader.loadAd(object : RewardAdListener {
            override fun onAdLoaded(session: RewardAdSession) {
                showAd(session)
            }

            // Load failures, including an invalid config, reach the caller here, and nothing is
            // shown.
            override fun onReceiveError(t: Throwable) {
                adListener.onReceiveError(t)
            }
        })
    }

    private fun showAd(session: RewardAdSession) {
        // Only the first AdItem of the session's Ad is used for the config and for tracking.
        val adItem = session.ad.list[0]
        // Detach the load callback before showing
        session.tellaRexLoadLogic.loadCallback = null
        val config = RewardAdConfig(adItem)
        // The playback callback is set before show() below, so that events fired while showing
        // have a handler.
        session.tellaRexLoadLogic.callback = object : RewardVideoCallback {

            override fun onADShow() {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onADShow")
                        .flush()
                // Event names join a fixed prefix, the config's secondId and an action suffix; for
                // example, secondId 42 gives the prefix, then 42, then the show suffix.
                AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-展示")
                RewardTracker.trackEvent(adItem, OsTrackType.view)
            }

            override fun onADClick() {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onADClick")
                        .flush()
                AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-点击")
                RewardTracker.trackEvent(adItem, OsTrackType.click)
            }

            override fun onError(e: Throwable) {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onError")
                        .flush()
                AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-出错")
                RewardTracker.trackEvent(adItem, OsTrackType.play, TrackFlag.error)
            }

            // Exposure is only logged, with no statistics or tracking.
            override fun onADExpose() {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onADExpose")
                        .flush()
            }

            override fun onADClose() {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onADClose")
                        .flush()
                AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-关闭")
                // Removing the session keyed by adIdLong stops a later display from reusing this
                // already-shown session.
                RewardAdLoader.clearCache(adOptions.adIdLong)
                // Dismiss is always reported, but onAdClose with CLICK_CLOSE goes only to
                // listeners that also implement AdEventListener.
                adListener.onAdDismiss()
                (adListener as? AdEventListener)?.onAdClose(CloseType.CLICK_CLOSE)
            }

            override fun onVideoComplete() {
                AdLogBuilder.factory.create()
                        .setTag(ThirdType.qq)
                        .setLog("reward onVideoComplete")
                        .flush()
                AdEventStats.trackNamedEvent("腾讯激励" + config.secondId + "-播放完成")
                RewardTracker.trackEvent(adItem, OsTrackType.play, TrackFlag.complete)
            }
        }
        session.tellaRexLoadLogic.show()
    }
}
