/*
 * Debug-only entry points that turn a raw JSON ad response into ad results without a network
 * request. Each public method first checks AdGlobals.debugHelper.isDebug and throws
 * AdRuntimeException when it is off. It then hands a Callable to CallalinConfig.submit. The task
 * parses the JSON into an AdResponse, wraps it in an AdCacheInfo and builds the result through
 * AdResultBuilderImpl with fixed DataBuildParams. The outcome is posted through UiThreadUtils, so
 * callbacks and listeners run on the UI thread rather than the worker.
 */
package ad.util

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.json.AdResponse
import cn.callalin.android.sdk.priv.logic.load.impl.AdResultBuilderImpl
import app.ad.params.DataBuildParams
import ad.cache.AdCacheInfo
import java.util.concurrent.Callable

internal object AdDebugHelper {
    /**
     * Delivers one Ad to the lambda, always using options from AdOptions.Builder(1).
     */
    fun loadAd(callback: (Ad) -> Unit, fullJson: String) {
        if (!AdGlobals.debugHelper.isDebug) {
            throw AdRuntimeException("Not debug")
        }
        CallalinConfig.submit(CallbackTask(fullJson, callback))
    }

    /**
     * Same as loadAd, but uses the given options when they are not null and falls back to
     * AdOptions.Builder(1) otherwise.
     */
    fun loadAdWithCallback(options: AdOptions?=null, callback: (Ad) -> Unit, fullJson: String) {
        if (!AdGlobals.debugHelper.isDebug) {
            throw AdRuntimeException("Not debug")
        }
        CallalinConfig.submit(CallbackTaskWithOptions(options, fullJson, callback))
    }

    /**
     * Reports through the AdLoadCallback: one AdItemHandler per ad list entry on success, or
     * onReceiveError when the JSON cannot be parsed or the built list is empty.
     */
    fun loadAdItems(adOptions: AdOptions, fullJson: String, dataListener: AdLoadCallback) {
        if (!AdGlobals.debugHelper.isDebug) {
            throw AdRuntimeException("Not debug")
        }
        CallalinConfig.submit(ListenerTask(adOptions, fullJson, dataListener))
    }

    /**
     * Clears everything held by the global event bus, behind the same debug check.
     */
    fun clearAll() {
        if (!AdGlobals.debugHelper.isDebug) {
            throw AdRuntimeException("Not debug")
        }
        AdGlobals.eventBus.clearAll()
    }

    private class CallbackTaskWithOptions(private val adOptions: AdOptions?, private val fullJson: String, private val callback: (Ad) -> Unit) : Callable<Unit> {
        override fun call() {
            loadAndNotify()
        }

        private fun loadAndNotify() {
            val options = adOptions ?: AdOptions.Builder(1).build()
            // The fixed arguments are the same in all three tasks, so results differ only by
            // options and JSON.
            val params = DataBuildParams(0L, 1L, options, 0, 0)
            // A null parse result throws here inside the task, and the callback is then never
            // invoked.
            val response = JsonUtils.fromJson(fullJson, AdResponse::class.java)!!
            val cacheInfo = AdCacheInfo(true, response)
            // An empty list skips the result builder and hands back the parsed Ad as it is.
            if (CollectionUtils.isEmpty(cacheInfo.ad.list)) {
                UiThreadUtils.post {
                    callback(cacheInfo.ad)
                }
            } else {
                val ad = AdResultBuilderImpl.create(params, cacheInfo).ad
                UiThreadUtils.post {
                    callback(ad)
                }
            }
        }
    }

    private class CallbackTask(private val fullJson: String, private val callback: (Ad) -> Unit) : Callable<Unit> {
        override fun call() {
            loadAndNotify()
        }

        private fun loadAndNotify() {
            val options = AdOptions.Builder(1).build()
            val params = DataBuildParams(0L, 1L, options, 0, 0)
            val response = JsonUtils.fromJson(fullJson, AdResponse::class.java)!!
            val cacheInfo = AdCacheInfo(true, response)
            if (CollectionUtils.isEmpty(cacheInfo.ad.list)) {
                UiThreadUtils.post {
                    callback(cacheInfo.ad)
                }
            } else {
                val ad = AdResultBuilderImpl.create(params, cacheInfo).ad
                UiThreadUtils.post {
                    callback(ad)
                }
            }
        }
    }

    private class ListenerTask(private val adOptions: AdOptions, private val fullJson: String, private val dataListener: AdLoadCallback) : Callable<Unit> {
        override fun call() {
            loadAndNotify()
        }

        private fun loadAndNotify() {
            val params = DataBuildParams(0L, 1L, adOptions, 0, 0)
            // Parse failures become null, so both bad JSON and a null result reach the error path
            // below.
            val response = try { JsonUtils.fromJson(fullJson, AdResponse::class.java) } catch (e: Exception) { null }
            if (response == null) {
                UiThreadUtils.post {
                    dataListener.onReceiveError(AdListNotFoundException("Invalid response"))
                }
                // Returning here keeps the result builder from running without a response.
                return
            }
            val cacheInfo = AdCacheInfo(true, response)
            val result = AdResultBuilderImpl.create(params, cacheInfo)
            val ad = result.ad
            if (CollectionUtils.isNotEmpty(ad.list)) {
                UiThreadUtils.post {
                    // Each list entry is wrapped together with its parent Ad and the caller's
                    // options.
                    dataListener.onAdLoaded(ad.list.map { AdItemHandler(ad, it, adOptions) })
                }
            } else {
                UiThreadUtils.post {
                    dataListener.onReceiveError(AdListNotFoundException("fuck"))
                }
            }
        }
    }
}
