/*
 * Builds the BuildModel for an ad slot and reports the outcome on the main thread. bindAd sets a
 * presenter listener that forwards close and leave-app events, then runs getLoadModel on the
 * background runner and passes the result, or any throwable, to the AdListener. getLoadModel
 * rebuilds from an Ad it already holds; without one, it records the view size and asks
 * AdLoadManager to build. Each notify helper posts to the main runner and logs any exception
 * thrown by the listener, tagged with the ad space id, so it does not propagate.
 */
package cn.callalin.android.sdk.priv.item.common

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdDismissListener
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.adview.AdViewPresenter
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoadManager
import cn.callalin.android.sdk.priv.logic.load.impl.AdResultBuilderImpl
import debug.log.AdLogBuilder
import app.ad.params.AdViewParams

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemLoader(alreadyHasAd: Ad? = null, private val adView: AdView? = null) : AdItemBinder {
    /**
     * Starts as the ad given to the constructor; while it is non-null, getLoadModel rebuilds from
     * it and never loads a new one.
     */
    private var ad: Ad? = alreadyHasAd
    /**
     * Receives onLoaded on the main thread after each successful getLoadModel.
     */
    var listener: LoadCallback? = null

    override fun getLoadModel(params: AdViewParams): BuildModel {
        // Falls back to 0 when there is no view or controller; the same id goes into the params
        // and the held ad's logic model, and hadDestroy is reset to false.
        val adViewInnerId = adView?.adViewController?.adViewInnerId ?: 0L
        params.adViewInnerId = adViewInnerId
        ad?.adLogicModel?.adViewInnerId = adViewInnerId
        ad?.adLogicModel?.hadDestroy = false
        // Only a held ad with a nonzero id supplies its own request id; with no ad, or id 0, the
        // params keep their request id.
        if (ad != null && ad!!.id != 0) {
            params.requestId = ad?.adLogicModel?.requestId ?: 0L
        }
        val adViewInnerModelId: Long? = adView?.adViewController?.contentManager?.adLoadResult?.ad?.adLogicModel?.modelId
        val innerModelId: Long? = ad?.adLogicModel?.modelId
        // Both ids must be non-null and equal, so a view with no loaded result counts as a
        // different ad. For example, a view model id of null against a held id of 5 gives false.
        val isSameAd = adViewInnerModelId != null && innerModelId != null && adViewInnerModelId == innerModelId
        // A different ad model takes over the request id of these params
        if (!isSameAd) {
            adView?.adViewController?.requestId = params.requestId
            params.adOptions.requestId = params.requestId
        }

        val buildModel: BuildModel
        if (ad != null) {
            buildModel = AdResultBuilderImpl.buildFromAd(params, ad!!)
        } else {
            // The size is recorded only on the fresh-load path; rebuilding a held ad skips it.
            applyAdViewSize(adView, params)
            try {
                buildModel = AdLoadManager().build(params)
            } catch (e: Exception) {
                // The view is told of the failure on the main thread, and the exception is
                // rethrown so bindAd's catch also reports it to the listener.
                AdGlobals.mainRunner().post {
                    adView?.adViewController?.onLoadFail()
                }
                throw e
            }

        }
        // Queued to the main thread, so the caller gets the model back without waiting for these
        // callbacks.
        AdGlobals.mainRunner().post {
            if (listener != null) {
                listener!!.onLoaded(buildModel)
            }
            if (adView != null) {
                adView.adViewController?.onLoadSuccess(buildModel)
            }
        }
        return buildModel
    }

    override fun <T : AdListener> bindAd(params: AdViewParams, adListener: T?) {
        // Overwrites any earlier presenter listener, so only the latest bindAd receives close and
        // leave-app events.
        adView?.adViewController?.listener = (object : AdViewPresenter.AdViewListener {
            override fun onItemClosed(closeType: CloseType) {
                notifyAdClosedPrivate(adListener, closeType, params)
            }

            override fun onLeaveApp() {
                notifyLeaveAppPrivate(adListener, params)
            }
        })

        // Catching Throwable, not just Exception, means any failure from getLoadModel reaches
        // onReceiveError.
        AdGlobals.backgroundRunner().execute {
            try {
                val buildModel = getLoadModel(params)
                notifyAdLoadedPrivate(buildModel, adListener, params)
            } catch (e: Throwable) {
                notifyAdErrorPrivate(adListener, e, params)
            }
        }

    }

    override fun release() {}


    private fun <T: AdListener?> notifyAdClosedPrivate(adListener: T, closeType: CloseType, params: AdViewParams) {
        if (adListener == null) {
            return
        }

        // The two callbacks are tried separately, so a listener that implements both interfaces
        // still gets onAdClose when onAdDismiss throws.
        AdGlobals.mainRunner().post {
            try {
                if (adListener is AdDismissListener) {
                    adListener.onAdDismiss()
                }
            } catch (e: Exception) {
                AdLogBuilder().error()
                    .setError(e)
                    .setAdSpaceId(params.adOptions.adId)
                    .flush()
            }

            try {
                if (adListener is AdEventListener) {
                    adListener.onAdClose(closeType)
                }
            } catch (e: Exception) {
                AdLogBuilder().error()
                    .setError(e)
                    .setAdSpaceId(params.adOptions.adId)
                    .flush()
            }

        }
    }

    private fun <T: AdListener?> notifyAdErrorPrivate(adListener: T, e: Throwable, params: AdViewParams) {
        if (adListener == null) {
            return
        }

        AdGlobals.mainRunner().post {
            try {
                adListener!!.onReceiveError(e)
            } catch (exception: Exception) {
                AdLogBuilder().error()
                    .setError(exception)
                    .setAdSpaceId(params.adOptions.adId)
                    .flush()
            }
        }
    }

    private fun <T: AdListener?> notifyLeaveAppPrivate(adListener: T, params: AdViewParams) {
        if (adListener == null) {
            return
        }

        AdGlobals.mainRunner().post {
            try {
                adListener.onLeaveApp()
            } catch (e: Exception) {
                AdLogBuilder().error()
                    .setError(e)
                    .setAdSpaceId(params.adOptions.adId)
                    .flush()
            }
        }
    }

    private fun <T: AdListener?> notifyAdLoadedPrivate(buildModel: BuildModel, adListener: T, params: AdViewParams) {
        if (adListener == null) {
            return
        }

        AdGlobals.mainRunner().post {
            try {
                // Handler creation sits inside the try, so a failure there is logged like a
                // listener failure and is not sent to onReceiveError.
                adListener.onAdLoaded(AdItemHandler.createHandlers(buildModel.ad, params.adOptions))
            } catch (e: Exception) {
                AdLogBuilder().error()
                    .setError(e)
                    .setAdSpaceId(params.adOptions.adId)
                    .flush()
            }
        }
    }

    /**
     * With no layout params the measured width and height are used; otherwise the layout params
     * values are copied as they are, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2). With no
     * view, the params are left untouched.
     */
    private fun applyAdViewSize(adView: AdView?, params: AdViewParams) {
        if (adView != null) {
            if (adView.layoutParams == null) {
                params.modelBuildParams.adViewWidth = adView.width
                params.modelBuildParams.adViewHeight = adView.height
            } else {
                params.modelBuildParams.adViewWidth = adView.layoutParams.width
                params.modelBuildParams.adViewHeight = adView.layoutParams.height
            }
        }
    }
}
