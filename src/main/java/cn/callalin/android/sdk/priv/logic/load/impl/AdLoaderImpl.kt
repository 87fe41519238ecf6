/*
 * Loads ads through one shared AdLoadManager, with both blocking and background variants. Each
 * load path builds an AdViewParams with zeros around a fresh AdIdHelper.nextId() value and the
 * caller's options. It then asks the shared loader for a BuildModel, and the paths differ only in
 * what they take from that model. The async path builds on AdGlobals.taskManager and delivers its
 * outcome through AdGlobals.tool.post.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.load.AdBuilder
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import app.ad.params.AdViewParams
import ad.util.AdIdHelper

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLoaderImpl : AdBuilder {
    /**
     * Every build path and release() go through this one instance.
     */
    private val requestLoader = AdLoadManager()

    override fun build(params: AdViewParams): BuildModel = requestLoader.build(params)

    @Deprecated("15里头去掉就行了")
    @Throws(Exception::class)
    fun loadAdResult(adOptions: AdOptions): AdManager.AdResult {
        // Handlers are created from the caller's adOptions here, while the async path uses the
        // model's own options.
        val model = requestLoader.build(AdViewParams(0L, AdIdHelper.nextId(), adOptions, 0, 0))
        return AdManager.AdResult(model.ad, AdItemHandler.createHandlers(model.ad, adOptions))
    }

    /**
     * Returns only the ad and lets any build exception reach the caller; an empty list is not
     * rejected here.
     */
    @Throws(Exception::class)
    fun loadAd(adOptions: AdOptions): Ad =
            requestLoader.build(AdViewParams(0L, AdIdHelper.nextId(), adOptions, 0, 0)).ad

    override fun release() = requestLoader.release()

    fun loadAdAsync(adOptions: AdOptions, dataListener: cn.callalin.android.sdk.advert.ad.AdLoadCallback? = null) {
        AdGlobals.taskManager.execute {
            try {
                val model = requestLoader.build(AdViewParams(0L, AdIdHelper.nextId(), adOptions, 0, 0))
                // An empty list is turned into an error, so the listener gets onReceiveError
                // instead of onAdLoaded with no handlers.
                if (model.ad.list.isEmpty()) {
                    throw AdListNotFoundException("Ad list is empty")
                }

                AdGlobals.tool.post {
                    dataListener?.onAdLoaded(AdItemHandler.createHandlers(model.ad, model.adOptions))
                }
            } catch (e: Exception) {
                // Catches every Exception, including the one thrown above; with a null listener
                // the outcome is dropped.
                AdGlobals.tool.post { dataListener?.onReceiveError(e) }
            }
        }
    }
}
