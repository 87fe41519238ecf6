/*
 * Loads and shows reward video ads from two providers, toutiao and tellarex. preloadAd gets an ad
 * item in one of two ways: it uses the first item of an Ad the caller already holds, or it fetches
 * ads through AdLoaderImpl. It then passes that item to dispatchByType, which picks the provider
 * whose media config accepts the item and runs that provider's loader. loadAd shows a cached ad,
 * checking the toutiao cache first and then the tellarex cache. When neither cache has an ad,
 * loadAd can preload and then call itself once more with preloading turned off. refreshTimeout
 * sends one timeout value to both providers' loaders.
 */
package cn.callalin.android.sdk.priv.item.third.reward

import android.app.Activity
import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemHost
import cn.callalin.android.sdk.priv.item.third.reward.toutiao.ImageLoadCallback
import cn.callalin.android.sdk.priv.item.third.reward.toutiao.RewardAdBundle
import cn.callalin.android.sdk.priv.item.third.reward.toutiao.ToutiaoMediaConfig
import cn.callalin.android.sdk.priv.item.third.reward.toutiao.ToutiaoRewardController
import cn.callalin.android.sdk.priv.item.third.reward.toutiao.ToutiaoRewardLoader
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoaderImpl
import app.tellarex.RewardAdConfig
import app.tellarex.RewardAdDisplay
import app.tellarex.RewardAdListener
import app.tellarex.RewardAdSession
import app.tellarex.RewardAdLoader as TellaRexLoader

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object RewardAdLoader : RewardVideoLoader {

    /**
     * Runs the provider loader chosen by rewardTypeOf and reports through callback. A null
     * callback does not stop the load; its result is simply dropped.
     */
    private fun dispatchByType(
        adItemHandler: AdItemHandler,
        callback: AdLoadCallback?
    ){
        val type = rewardTypeOf(adItemHandler.adItem)

        if (type == RewardType.toutiao) {
            ToutiaoRewardLoader(adItemHandler.originalAd, adItemHandler.adOptions)
                .load(object : ImageLoadCallback {
                    override fun onReceiveError(t: Throwable?) {
                        callback?.onReceiveError(t)
                    }

                    override fun onSuccess(preloadData: RewardAdBundle) {
                        // Handlers are built from the ad inside the provider's bundle, not from
                        // the incoming item, but they keep the incoming options.
                        callback?.onAdLoaded(AdItemHandler.createHandlers(preloadData.ad, adItemHandler.adOptions))
                    }
                })
            return
        }

        if (type == RewardType.tencent) {
            TellaRexLoader(adItemHandler.originalAd, adItemHandler.adOptions)
                .loadAd(object : RewardAdListener {
                    override fun onAdLoaded(data: RewardAdSession) {
                        callback?.onAdLoaded(AdItemHandler.createHandlers(data.ad, adItemHandler.adOptions))
                    }

                    override fun onReceiveError(t: Throwable) {
                        callback?.onReceiveError(t)
                    }
                })
            return
        }

        // Reached only when rewardTypeOf returns unknonwn, so the caller still gets an error
        // instead of silence.
        callback?.onReceiveError(AdRuntimeException("Unsupported reward typeRe"))
    }

    override fun preloadAd(
        alreadyHasAd: Ad?,
        adOptions: AdOptions,
        callback: AdLoadCallback?
    ) {
        // An Ad with a non-empty list skips the fetch. Only the first handler created from it is
        // dispatched.
        if (alreadyHasAd != null && CollectionUtils.isNotEmpty(alreadyHasAd.list)) {
            dispatchByType(AdItemHandler.createHandlers(alreadyHasAd, adOptions)[0], callback)
            return
        }

        // Only the first handler the fetch returns is passed on. Any others are ignored.
        AdLoaderImpl().loadAdAsync(adOptions, object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                dispatchByType(adItemHandlers[0], callback)
            }

            override fun onReceiveError(t: Throwable?) {
                callback?.onReceiveError(t)
            }
        })
    }

    override fun loadAd(
        alreadyHasAd: Ad?,
        activity: Activity,
        adOptions: AdOptions,
        listener: AdListener?,
        preloadWhenNoCache: Boolean
    ) {
        // Without a listener there is nowhere to report, so nothing is looked up or shown.
        if (listener == null) {
            return
        }
        // Toutiao's cache is checked before tellarex's, so a cached toutiao ad wins when both
        // providers have one.
        val cached = ToutiaoRewardLoader(null, adOptions).findCached()
        if (cached != null) {
            // onAdLoaded is reported before display starts, so the listener gets the handlers
            // before any show events.
            listener.onAdLoaded(AdItemHandler.createHandlers(cached.ad, adOptions))
            ToutiaoRewardController(adOptions, AdItemHost(activity), listener).display()
            return
        }

        val cachedData = TellaRexLoader(null, adOptions).getCachedAd()
        if (cachedData == null) {
            if (preloadWhenNoCache) {
                preloadAd(alreadyHasAd, adOptions, object : AdLoadCallback {
                    override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>?) {
                        // The recursive call passes false, so the retry happens at most once. If
                        // the cache is still empty, the second call reaches the "show fail" error
                        // instead of preloading again.
                        loadAd(alreadyHasAd, activity, adOptions, listener, false)
                    }

                    override fun onReceiveError(t: Throwable?) {
                        listener.onReceiveError(t)
                    }
                })
                return
            }

            listener.onReceiveError(AdRuntimeException("show fail"))
            return
        }

        listener.onAdLoaded(AdItemHandler.createHandlers(cachedData.ad, adOptions))

        // Unlike the toutiao controller, which gets an AdItemHost wrapping activity, this display
        // is given null as its first argument.
        RewardAdDisplay(null, adOptions, listener).display()
    }

    /**
     * The order of checks decides ties. An item valid for both configs maps to toutiao, and an
     * item valid for neither maps to unknonwn.
     */
    private fun rewardTypeOf(adItem: AdItem): RewardType {
        return when {
            ToutiaoMediaConfig(adItem).isValid() -> RewardType.toutiao
            RewardAdConfig(adItem).isValid() -> RewardType.tencent
            else -> RewardType.unknonwn
        }
    }

    /**
     * Both updates go through the loader classes rather than instances, so one value covers later
     * loads of either provider.
     */
    override fun refreshTimeout(timeout: Long) {
        ToutiaoRewardLoader.updateTimeout(timeout)
        TellaRexLoader.updateTimeout(timeout)
    }
}
