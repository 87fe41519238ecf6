/*
 * Exposes two handlers on a web page's JsBridge, "preloadReward" and "loadReward", so page script
 * can ask AdManager to load or show a reward ad for a numeric spaceId. Each handler checks
 * spaceId, starts the ad call and returns "true" at once. The real outcome reaches the page later,
 * through named callbacks invoked on the same bridge. successResult and errorResult build the JSON
 * those callbacks carry, both including spaceId so the page can match results to requests.
 * register must run before the page calls either name.
 */
package cn.callalin.android.sdk.priv.item.h5

import android.support.annotation.RestrictTo

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.webview.core.JsBridge
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException

import com.alibaba.fastjson.JSONObject

import ad.util.NumberParser

@RestrictTo(RestrictTo.Scope.LIBRARY)
class H5RewardJsBridge {

    /**
     * A null bridge is ignored without any error, so neither handler gets registered.
     */
    fun register(jsBridge: JsBridge?) {
        if (null != jsBridge) {
            registerPreloadReward(jsBridge)
            registerLoadReward(jsBridge)
        }
    }

    private fun registerPreloadReward(jsBridge: JsBridge) {
        jsBridge.registerHandler("preloadReward", object : JsBridge.JsCallback() {
            override fun call(params: Map<String?, String?>): String {
                // Any value that parses to zero or below, including the fallback 0, is rejected
                // with code -1 before AdManager is touched.
                val spaceId = NumberParser.parseIntOr(params["spaceId"], 0)
                if (spaceId <= 0) {
                    return JsBridge.failure("bad spaceId", -1)
                }
                AdManager.getInstance().let {
                    val options = AdOptions.Builder(spaceId)
                            .build()
                    // Only the load outcome reaches the page here, as onPreloadSuccess or
                    // onPreloadFail; the dismiss and leave-app events are left empty.
                    it.loadRewardAd(options, object : AdListener {
                        override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                            jsBridge.invokeCallback("onPreloadSuccess", successResult(spaceId))
                        }

                        override fun onReceiveError(t: Throwable?) {
                            jsBridge.invokeCallback("onPreloadFail", errorResult(spaceId, t))
                        }

                        override fun onAdDismiss() {
                        }

                        override fun onLeaveApp() {
                        }
                    })
                }
                // "true" only means the request was started; the page has to listen for the
                // callbacks to learn whether the ad loaded.
                return JsBridge.success("true")
            }
        }
        )
    }

    private fun registerLoadReward(jsBridge: JsBridge) {
        jsBridge.registerHandler("loadReward", object : JsBridge.JsCallback() {
            override fun call(params: Map<String?, String?>): String {
                val spaceId = NumberParser.parseIntOr(params["spaceId"], 0)
                if (spaceId <= 0) {
                    return JsBridge.failure("bad spaceId", -1)
                }
                AdManager.getInstance().let {
                    // The ad is shown on whatever activity CallalinConfig reports as current at
                    // call time, not on one tied to this bridge.
                    val currentActivity = CallalinConfig.getCurrentActivity()
                    val options = AdOptions.Builder(spaceId)
                            .build()
                    // Loading, failure and closing each reach the page, as onLoadSuccess,
                    // onLoadFail and, on dismiss, onClosed.
                    it.showRewardAd(currentActivity, options, object : AdListener {
                        override fun onAdDismiss() {
                            jsBridge.invokeCallback("onClosed", successResult(spaceId))
                        }

                        override fun onLeaveApp() {
                        }

                        override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                            jsBridge.invokeCallback("onLoadSuccess", successResult(spaceId))
                        }

                        override fun onReceiveError(t: Throwable?) {
                            jsBridge.invokeCallback("onLoadFail", errorResult(spaceId, t))
                        }
                    })
                }
                return JsBridge.success("true")
            }
        })
    }

    private fun successResult(spaceId: Int): String {
        val data: MutableMap<String, Any> = LinkedHashMap()
        data["spaceId"] = spaceId
        return JsBridge.success(data, "Success")
    }

    /**
     * Builds the failure JSON by hand with data {spaceId}, success false and a message.
     * AdListNotFoundException maps to the fixed text "AdListNotFound". Other errors use their own
     * message, or "Unknown error" when the throwable or its message is null.
     */
    private fun errorResult(spaceId: Int, e: Throwable?): String {
        val data: MutableMap<String, Any> = LinkedHashMap()
        data["spaceId"] = spaceId
        val message = if (e is AdListNotFoundException) {
            "AdListNotFound"
        } else {
            e?.message ?: "Unknown error"
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("data", data)
            jsonObject.put("success", false)
            jsonObject.put("message", message)
        } catch (exception: Exception) {
            LogUtils.debugThrowable("默认替换", exception)
        }
        return jsonObject.toJSONString()
    }

}
