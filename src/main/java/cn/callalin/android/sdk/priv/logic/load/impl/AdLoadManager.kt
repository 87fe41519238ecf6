/*
 * Builds the display model for one ad view request. It tells the listeners before loading, then
 * runs the work for each ad id one call at a time under a lock. It gets ad data through an
 * AdLoader, which by default is an AdLoaderWithCache wired with dataLoader. It then turns that
 * data into a BuildModel through resultBuilder, or through AdResultBuilderImpl when resultBuilder
 * is null. Success and failure are both reported to AdListenerHub, and failures are also logged
 * and rethrown. release clears the loader and builder, so the next build creates a new default
 * loader.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import app.ad.params.AdViewParams
import app.ad.params.DataBuildParams
import ad.cache.AdCacheInfo
import debug.log.AdLogBuilder
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdLoadListeners
import cn.callalin.android.sdk.priv.logic.load.AdBuilder
import cn.callalin.android.sdk.priv.logic.load.AdLoader
import cn.callalin.android.sdk.priv.logic.load.AdLoaderBase
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.logic.load.BuildModelFactory
import ad.util.LockRegistries

/**
 * 广告加载
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLoadManager : AdBuilder {

    /**
     * Only read when adLoader is first created, so changing it after the first build has no effect
     * until release clears adLoader.
     */
    var dataLoader: AdLoaderBase? = null
    var adLoader: AdLoader? = null
    var resultBuilder: BuildModelFactory? = null

    @Throws(Exception::class)
    override fun build(params: AdViewParams): BuildModel {
        // The same numeric id is the lock key for acquire and unlock, and it also tags the error
        // log.
        val adId = params.adOptions.adId.toLong()
        AdLoadListeners.notifyLoadAdBefore(AdListenerHub, params)
        // Builds that share an ad id run one at a time on the object returned for that id. Builds
        // for different ids are not held back by this lock.
        synchronized(LockRegistries.getSecondary().acquire(adId)) {
            try {
                if (null == adLoader) {
                    val realLoader = AdLoaderWithCache()
                    realLoader.dataLoader = dataLoader
                    adLoader = realLoader
                }
                // A null result (nothing usable in the cache or from the data loader) becomes
                // AdListNotFoundException, which the catch below reports like any other failure.
                val loadRs: AdCacheInfo = adLoader?.load(params) ?: throw AdListNotFoundException()
                val loadParams = DataBuildParams(
                        params.adViewInnerId,
                        params.requestId,
                        params.adOptions,
                        params.modelBuildParams.adViewWidth,
                        params.modelBuildParams.adViewHeight
                )
                // A custom resultBuilder takes precedence; otherwise the shared
                // AdResultBuilderImpl singleton is used.
                val finalResult = resultBuilder?.create(loadParams, loadRs) ?: AdResultBuilderImpl.create(loadParams, loadRs)
                AdLoadListeners.notifyLoadAdAfter(AdListenerHub, params, finalResult)
                return finalResult
            } catch (e: Exception) {
                // Listeners and the log see the failure first, then the original exception is
                // rethrown unchanged to the caller.
                AdLoadListeners.notifyLoadAdError(AdListenerHub, params, e)
                AdLogBuilder().setAdSpaceId(adId.toInt()).error().setError(e).flush()
                throw e
            } finally {
                // Runs on every exit, including exceptions, so each acquire is paired with an
                // unlock while the synchronized block is still held.
                LockRegistries.getSecondary().unlock(adId)
            }
        }
    }

    override fun release() {
        // dataLoader is kept, so a later build rebuilds the default loader around the same data
        // source.
        adLoader = null
        resultBuilder = null
    }

}
