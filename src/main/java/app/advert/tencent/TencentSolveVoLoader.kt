/*
 * Shows a Tencent splash ad inside an AdView. It checks the first handler's config, finds a live
 * Activity, inflates the startup layout and passes that layout's container to SplashAdLoader. The
 * SplashListener callbacks report proxy data, notify netListener and listener, and record stats
 * and tracking. An SDK error falls back to loadOurAd. Click, timeout and skip share the dismissed
 * flag, so only the first of them dismisses. Timeout and skip also destroy the view after 500 ms.
 */
package app.advert.tencent

import android.app.Activity
import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.ViewGroup
import app.advert.base.AdLoader
import app.advert.base.NetListener
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.data.ProxyDataReporter
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.AdTrackScheduler
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.tencent.TencentClickType
import debug.log.AdLogBuilder
import app.ad.params.AdViewParams
import tencent.splash.SplashAdLoader
import tencent.splash.SplashListener
import ad.util.AdUtils

/**
 * 腾讯广告--广点通第三方开屏广告图拉取器

 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentSolveVoLoader : AdLoader() {

    // guards against delivering the dismiss callbacks more than once
    private var dismissed = false

    /**
     * Only the first handler is used, and an empty list throws IndexOutOfBoundsException at the
     * next line.
     */
    override fun <T : AdListener> loadAd(adView: AdView, listener: T?, params: AdViewParams,
                                         adItemHandlers: List<AdItemHandler>, netListener: NetListener): Boolean {
        val adItem = adItemHandlers[0].adItem
        val tencentImageAd = TencentImageAd(adItem)
        if (!tencentImageAd.isValid()) {
            return false
        }
        val appId = tencentImageAd.appId
        val placementId = tencentImageAd.secondId
        // The view's own context is preferred when it is an Activity; otherwise the current
        // activity from CallalinConfig is used.
        var activity = if (adView.context is Activity) adView.context as Activity else null
        if (activity == null) {
            activity = CallalinConfig.getCurrentActivity()
        }
        // A dead context still returns true: the view is destroyed and the failure reaches the
        // caller only through listener.onReceiveError.
        if (!AdUtils.isContextAlive(activity)) {
            adView.destroy()
            listener?.onReceiveError(RuntimeException("Startup show fail for bad context"))
            return true
        }
        // The view is cleared before inflating so the attached layout is its only content.
        adView.removeAllViews()
        LayoutInflater.from(activity).inflate(R.layout.adsdk__ad_startup_image_tencent, adView)
        val container = adView.findViewById<ViewGroup>(R.id.topContainer)
        val imageBottomView = adView.findViewById<AdImageView>(R.id.imageBottomView)
        AdUtils.applyStartupBottomImage(params.adOptions, imageBottomView)
        AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-拉取")
        netListener.onLoadStart()
        // The !! operators throw NullPointerException if the activity, appId or secondId is null
        // at this point.
        SplashAdLoader().loadSplash(activity!!, appId!!, placementId!!, container, object : SplashListener {
            override fun onAdLoaded(proxyData: ProxyData?) {
                ProxyDataReporter.report(adItem.adSpaceId, adItem.advertId, adItem.resourceId, proxyData)
            }

            override fun onPresent() {
                netListener.onShown()
                // View tracking is scheduled even when the activity has died; only the named stat
                // event differs. listener.onAdLoaded fires on presentation, not in onAdLoaded.
                AdTrackScheduler(adItem, OsTrackType.view).scheduleTrack()
                if (!AdUtils.isContextAlive(activity)) {
                    AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-错过展示")
                } else {
                    AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-展示")
                }
                listener?.onAdLoaded(adItemHandlers)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                // The fallback ad is bound to the same adView and listener. dismissed is left
                // unchanged, so it still guards later callbacks.
                loadOurAd(adView, params, listener)
                AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-拉取失败")
                AdLogBuilder.create().setError(t).setTag(ThirdType.qq.name).flush()
            }

            override fun onClick(clickType: TencentClickType) {
                // dismissed is only ever set, never reset, so each loader instance dismisses at
                // most once across clicks, timeouts and skips.
                if (!dismissed) {
                    dismissed = true
                    // A DOWNLOAD click dismisses at once. Any other click first reports leaving
                    // the app, then dismisses and closes 500 ms later. Neither branch schedules
                    // the view's destruction.
                    if (clickType == TencentClickType.DOWNLOAD) {
                        listener?.onAdDismiss()
                        if (listener is AdEventListener) {
                            listener.onAdClosed(CloseType.CLICK_AD_ITEM)
                        }
                    } else {
                        listener?.onLeaveApp()
                        UiThreadUtils.postDelayed2(Runnable {
                            listener?.onAdDismiss()
                            if (listener is AdEventListener) {
                                listener.onAdClosed(CloseType.CLICK_AD_ITEM)
                            }
                        }, 500)
                    }
                    AdTrackScheduler(adItem, OsTrackType.click).scheduleTrack()
                    AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-点击")
                }
            }

            // Dismisses, closes with its close type, then destroys the view 500 ms later through
            // scheduleDestroy.
            override fun onTimeout() {
                if (!dismissed) {
                    dismissed = true
                    listener?.onAdDismiss()
                    if (listener is AdEventListener) {
                        listener.onAdClosed(CloseType.SKIP)
                    }
                    scheduleDestroy(adView)
                    AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-跳过")
                }
            }

            // Same sequence as onTimeout, differing only in the close type passed and the stat
            // event name.
            override fun onSkipped() {
                if (!dismissed) {
                    dismissed = true
                    listener?.onAdDismiss()
                    if (listener is AdEventListener) {
                        listener.onAdClosed(CloseType.SHOW_TIMEOUT)
                    }
                    scheduleDestroy(adView)
                    AdEventStats.trackNamedEvent("腾讯开屏" + adItem.advertId + "-时间到")
                }
            }
        })
        return true
    }

    private fun scheduleDestroy(adView: AdView) {
        UiThreadUtils.postDelayed2(DestroyRunnable(adView), 500)
    }

    /**
     * It is a nested, non-inner class, so the posted runnable holds the view but not the loader.
     * It destroys the view before removing its children.
     */
    private class DestroyRunnable internal constructor(private val adView: AdView) : Runnable {

        override fun run() {
            adView.destroy()
            adView.removeAllViews()
        }
    }
}
