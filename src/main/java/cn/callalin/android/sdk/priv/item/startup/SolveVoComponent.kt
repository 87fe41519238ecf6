/*
 * Shows a splash ad. A loader, optionally seeded with an already fetched ad, is asked to load.
 * When it loads, the first handler's item decides the path: proxy items go to external SDK
 * loaders, and all other items are bound again through a second loader that draws into adView.
 * Load errors go to the caller's listener. Close, dismiss and leave-app events are ignored at this
 * level. release only frees the first loader, not the one created for direct ads.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.support.annotation.RestrictTo
import app.ad.params.AdViewParams
import app.advert.base.NetListener
import app.advert.tencent.TencentSolveVoLoader
import ad.splash.SplashAdLoader
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemBinder
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.logic.stat.track.base.AdTrackScheduler
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType

/**
 * 开屏广告展示
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class SolveVoComponent(
        alreadyHasAd: Ad? = null,
        val adView: AdView
) : AdItemBinder {

    /**
     * Holds the pre-fetched ad, if any; getLoadModel, bindAd and release all go through this one
     * instance.
     */
    private val adLoader = AdItemLoader(alreadyHasAd)

    override fun getLoadModel(params: AdViewParams): BuildModel? {
        return adLoader.getLoadModel(params)
    }

    override fun <T : AdListener> bindAd(params: AdViewParams, listener: T?) {
        adLoader.bindAd(params, object : AdEventListener {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // Assumes a non-null, non-empty list: the !! here and list[0] in handleAds throw
                // otherwise.
                handleAds(listener as? AdListener, params, adItemHandlers!!)
            }

            override fun onAdClose(type: CloseType) {}

            override fun onAdDismiss() {}

            override fun onLeaveApp() {}

            override fun onReceiveError(throwable: Throwable?) {
                listener?.onReceiveError(throwable)
            }

        })
    }

    /**
     * 处理广告
     * 1. 如果是直投流量
     * 2. 如果是聚合流量
     */
    private fun <T : AdListener> handleAds(listener: T?, params: AdViewParams, list: List<AdItemHandler>) {
        // Only the first handler's item decides between the proxy and direct paths; any other
        // handlers are passed on whole to the loaders.
        val adItem = list[0].adItem
        if (isProxyAd(adItem)) {
            val callback = object : NetListener {

                override fun onLoadStart() {
                    AdTrackScheduler(adItem, OsTrackType.proxyRequestStart).scheduleTrack()
                }

                override fun onShown() {
                    AdTrackScheduler(adItem, OsTrackType.proxyRequestSuccess).scheduleTrack()
                }
            }
            // Proxy ads try SplashAdLoader first and fall back to TencentSolveVoLoader only when
            // it returns false. Both get the same callback, so request-start and success tracking
            // fire for whichever loader takes the ad.
            if (!SplashAdLoader().loadAd(adView, listener, params, list, callback)) {
                if (!TencentSolveVoLoader().loadAd(adView, listener, params, list, callback)) {
                    // When neither loader accepts the ad, the view is destroyed before the error
                    // is reported, so the caller should not reuse adView after this error.
                    adView.destroy()
                    listener?.onReceiveError(RuntimeException("UnSupport proxy ad"))
                }
            }
        } else {
            // Direct ads are rendered by a separate loader built from originalAd with adView
            // attached, and its events go straight to the caller's listener.
            AdItemLoader(list[0].originalAd, adView).bindAd(params, listener)
        }
    }

    /**
     * Exact, case-sensitive match on the item type; any other value, including null, takes the
     * direct path.
     */
    private fun isProxyAd(adItem: AdItem) = adItem.type == "proxy-sdk"

    override fun release() {
        adLoader.release()
    }

}
