/*
 * Base for loaders that show a third-party ad inside an AdView, with a fallback to the SDK's own
 * ad. Subclasses implement loadAd. When their ad source fails they can call loadOurAd, which binds
 * a fresh AdItemLoader request to the same view. createCallback adapts the caller's listener to
 * AdEventListener and logs every event under the "fallback" tag.
 */
package app.advert.base

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdBehaviorListener
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import debug.log.AdLogBuilder
import app.ad.params.AdViewParams
import ad.util.AdIdHelper

/**
 * Base class to load ad(third type)

 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AdLoader {

    protected val unsupportedTypeMessage = "开屏-不支持的第三方广告type"
    protected val configErrorMessage = "开屏-第三方广告配置错误"

    private val tag = "fallback"


    /**
     * TencentSolveVoLoader returns false only when the ad item's config is invalid, before
     * touching adView or the listeners. It returns true once it has taken over the view or has
     * reported an error to listener.
     */
    abstract fun <T : AdListener> loadAd(adView: AdView, listener: T?,
                                         params: AdViewParams,
                                         adItemHandlers: List<AdItemHandler>,
                                         netListener: NetListener): Boolean


    /**
     * The fallback reuses the caller's view and listener, so the listener receives the fallback
     * ad's events as if they came from the original load.
     */
    protected fun <T : AdListener> loadOurAd(adView: AdView,
                                             params: AdViewParams,
                                             adListener: T?) {
        AdLogBuilder.create().setTag(tag).setLog("loadOurAd...").flush()
        val adLoader = AdItemLoader(null, adView)
        // The new request id and the ignore-proxy option are set on the deepCopy result, not on
        // the params object the caller passed in.
        val requestParams = params.deepCopy()
        // Each fallback request gets its own id from AdIdHelper instead of reusing the id of the
        // failed third-party request.
        requestParams.requestId = AdIdHelper.nextId()
        requestParams.adOptions.setIgnoreProxyAd(true)
        adLoader.bindAd(requestParams, createCallback(adListener))
    }

    /**
     * Because T is bounded by AdLoadCallback, onReceiveError and onAdLoaded reach any non-null
     * listener. Close, dismiss and leave-app events are forwarded only through safe casts, so a
     * listener lacking AdEventListener or AdBehaviorListener silently misses them. Each event is
     * forwarded first and logged afterwards.
     */
    private fun <T : AdLoadCallback> createCallback(adListener: T?): AdEventListener {
        return object : AdEventListener {
            override fun onAdClosed(type: CloseType?) {
                (adListener as? AdEventListener)?.onAdClosed(type)
                AdLogBuilder.create().setTag(tag).setLog("onAdDismiss(detail)").flush()
            }

            override fun onAdDismiss() {
                (adListener as? AdBehaviorListener)?.onAdDismiss()
                AdLogBuilder.create().setTag(tag).setLog("onAdDismiss").flush()
            }

            override fun onLeaveApp() {
                (adListener as? AdBehaviorListener)?.onLeaveApp()
                AdLogBuilder.create().setTag(tag).setLog("onLeaveApp").flush()
            }

            override fun onReceiveError(t: Throwable?) {
                adListener?.onReceiveError(t)
                AdLogBuilder.create().setError(t).setTag(tag).setLog("onReceiveError").flush()
            }

            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>?) {
                adListener?.onAdLoaded(adItemHandlers)
                AdLogBuilder.create().setTag(tag).setLog("onAdLoaded").flush()
            }
        }
    }
}
