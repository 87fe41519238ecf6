/*
 * Fetches ad JSON for a space, either from a caller-supplied adDataProvider or from the ad API. It
 * logs the request and parses the text into an AdNetworkLoadResult stamped with the current time
 * and the response's cache and check timing. Exceptions thrown while fetching or parsing are
 * caught, and loadAd returns null for them. API failures, unusable parsed data and caught
 * exceptions go through reportLoadFailure, which logs and records a stats event tagged with
 * network availability. The finally block logs the elapsed time on every return.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import ad.cache.AdNetworkLoadResult
import ad.util.JsonUtils
import app.api4.AdApi
import app.api4.BaseAdApi
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.json.AdResponse
import debug.log.AdLogBuilder
import debug.log.DurationTimer
import cn.callalin.android.sdk.priv.logic.load.AdLoaderBase
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats

/**
 * 网络请求
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetworkAdLoader : AdLoaderBase() {

    /** 与server交互接口 */
    var apiClient: BaseAdApi? = null

    /**
     * Tag shared by all log entries from this loader.
     */
    private val TAG = "net-data"

    override fun loadAd(options: AdOptions, adViewInnerId: Long): AdNetworkLoadResult? {
        // Created from the options of the first call only; later calls with other options reuse
        // this client.
        if (apiClient == null) {
            this.apiClient = AdApi(options)
        }
        val timer = DurationTimer(options.adIdLong, 0L).restart()
        try {
            // The start event is recorded whichever source supplies the data.
            reportRequestStart(options)
            var jsonData: String?
            if (options.adDataProvider != null) { //外部自己提供数据的
                AdLogBuilder().setTag(TAG)
                              .error()
                              .setLog("load ad from AdDataProvider")
                              .setAdSpaceId(options.adId)
                              .flush()
                // Data from the provider skips the API success check, and a null from the provider
                // returns null without a failure report.
                jsonData = options.adDataProvider.onLoadAdData(options)
                if (jsonData == null) {
                    return null
                }
            } else {
                val response = apiClient!!.getAdResponse(adViewInnerId)
                // An unsuccessful API response is reported and ends the load with null.
                if (!response.isSuccess) {
                    reportLoadFailure(AdListNotFoundException("ApiResponse.success is false"), options)
                    return null
                }
                val jsonObject = response.jsonObject
                // The response object is turned back into text so that both sources reach the same
                // parsing step, and the raw text is kept in the result.
                jsonData = JsonUtils.toJson(jsonObject)
                if (jsonData == null) {
                    return null
                }
            }
            // An empty string returns null without a failure report.
            if (!StringUtils.isEmpty(jsonData)) {
                AdLogBuilder.factory.create().setTag(TAG).setLog(jsonData).flush()
            } else {
                return null
            }

            // parseAdResponse returns null when the text does not parse or has no data section,
            // which the else branch below reports.
            val adNetworkLoadResult = parseAdResponse(jsonData!!)
            if (adNetworkLoadResult?.ad != null) {
                AdLogBuilder().setTag(TAG)
                              .setAd(adNetworkLoadResult.ad)
                              .setLog("req suc " + adNetworkLoadResult.responseJson)
                              .flush()
            } else {
                reportLoadFailure(AdListNotFoundException("AdNetworkLoadResult.adJsonData is null"), options)
                return null
            }
            return adNetworkLoadResult
        } catch (e: Exception) {
            // Any exception from fetching or parsing becomes a reported failure and a null result
            // rather than propagating.
            e.printStackTrace()
            reportLoadFailure(e, options)
            return null
        } finally {
            // Runs on every exit path, including the early null returns.
            timer.logElapsed("fetch ad " + options.adId)
        }
    }

    /**
     * 请求失败，上报失败
     */
    private fun reportLoadFailure(throwable: Throwable, options: AdOptions) {
        AdLogBuilder().setTag(TAG)
                      .error()
                      .setLog("req fail")
                      .setError(throwable)
                      .setAdSpaceId(options.adId)
                      .flush()
        // 统计请求超时
        val netStatus: String?
        if (AdGlobals.tool.isNetworkAvailable()) {
            // The network state is put into the event name, so failures with and without a network
            // are counted as separate events. The event is recorded for every failure reported
            // here, whatever its cause.
            netStatus = "有"
        } else {
            netStatus = "无"
        }
        AdEventStats.trackEventBySpace("开屏广告-关闭-请求数据超时-${netStatus}网络", options.adIdLong)
    }

    private fun reportRequestStart(options: AdOptions) {
        // Counted per space before the data is fetched.
        AdEventStats.trackEventBySpace("开屏广告-请求数据", options.adIdLong)
        AdLogBuilder().setTag(TAG)
                      .setAdSpaceId(options.adId)
                      .setLog("req start")
                      .flush()
    }

    private fun parseAdResponse(jsonData: String): AdNetworkLoadResult? {
        var result: AdNetworkLoadResult? = null
        if (!StringUtils.isEmpty(jsonData)) {
            val adResponse = AdResponse.parse(jsonData)
            if (adResponse != null && adResponse.data != null) {
                val ad = adResponse.data!!
                // The fetch time is stored along with the response's cache and check durations.
                val curTime = System.currentTimeMillis()
                result = AdNetworkLoadResult(
                        jsonData,
                        ad,
                        curTime,
                        adResponse.cacheSecond,
                        adResponse.checkSecond,
                        adResponse.cacheTime,
                        adResponse.checkTime
                )
            }
        }
        return result
    }

}
