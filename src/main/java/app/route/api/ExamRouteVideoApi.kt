/*
 * Fetches exam route video lists, route details, exam places and payment orders by HTTP GET from a
 * fixed host, returning parsed models or null. The list and place calls take the city code from
 * the current location and make no request when it is empty. List and detail requests go through
 * createCacheConfig, which pins the cache entry to a key built from the call's arguments; the
 * place list and order creation use plain httpGet. Any exception is logged and turned into null,
 * so callers cannot tell a failed request from missing input or location.
 */
package app.route.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.cache.CacheConfig
import cn.callalin.android.core.api.cache.CacheKeyGenerator
import cn.callalin.android.core.api.cache.CacheMode
import cn.callalin.android.core.location.LocationUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.pay.PayChannel
import com.zenranix.elrozo.android.paid_video.model.ExamPlaceModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel
import com.zenranix.elrozo.android.paid_video.model.VideoOrderInfo

class ExamRouteVideoApi : CacheApi() {

    private val baseUrl: String = "https://route-api.example"

    override fun getApiHost(): String {
        return baseUrl
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * @param placeId 考试点ID，为空时不传
     * @param remoteFirst 是否远程优先，默认为false
     * @return 考试线路视频列表，无城市或请求失败时为null
     */
    @JvmOverloads
    fun getRouteVideoList(placeId: String? = "", remoteFirst: Boolean = false): List<ExamRouteDetailModel>? {
        val location = LocationUtils.getCurrentLocation()
        val cityCode = location?.cityCode
        if (StringUtils.isEmpty(cityCode)) {
            return null
        }
        // placeId is appended only when it is non-empty, so both "" and null ask for every route
        // in the city.
        val uri =
            if (StringUtils.isEmpty(placeId))
                "/api/open/route-video/list-data.htm?cityCode=${cityCode}"
            else
                "/api/open/route-video/list-data.htm?cityCode=${cityCode}&placeId=${placeId}"
        try {
            // Example: placeId "" and cityCode "110100" give
            // "examroutevideoapi_getroutevideolist__110100". Lowercasing makes IDs that differ
            // only by case share a key, and a null placeId puts "null" in the key, unlike "".
            val cacheKey = "ExamRouteVideoApi_getRouteVideoList_${placeId}_${cityCode}".lowercase()
            // remoteFirst only switches the mode from AUTO to REMOTE_FIRST. The cache key is the
            // same in both modes.
            val apiResponse = httpGet(
                if (remoteFirst) createCacheConfig(CacheMode.REMOTE_FIRST, cacheKey) else createCacheConfig(CacheMode.AUTO, cacheKey),
                uri
            )
            // A null response and an unsuccessful one both fall through to the final null.
            if (null != apiResponse && apiResponse.isSuccess) {
                return apiResponse.getDataArray(ExamRouteDetailModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.i("ExamRouteVideoApi", "getRouteVideoList is error")
        }
        return null
    }

    /**
     * @param routeId 线路ID
     * @param placeId 考试点ID
     * @param remoteFirst 是否远程优先，默认为false
     * @return 考试线路视频详情，参数为空或请求失败时为null
     */
    @JvmOverloads
    fun getRouteVideoDetail(routeId: String?, placeId: String?, remoteFirst: Boolean = false): ExamRouteDetailModel? {
        // Both IDs are required; if either is empty, no request is made.
        if (StringUtils.isEmpty(routeId) || StringUtils.isEmpty(placeId)) {
            return null
        }
        val uri = "/api/open/route-video/detail.htm?id=${routeId}&placeId=${placeId}"
        try {
            // Same key scheme as the list call, keyed by route and place, so each pair has its own
            // cache entry.
            val cacheKey = "ExamRouteVideoApi_getRouteVideoDetail_${routeId}_${placeId}".lowercase()
            val apiResponse = httpGet(
                if (remoteFirst) createCacheConfig(CacheMode.REMOTE_FIRST, cacheKey) else createCacheConfig(CacheMode.AUTO, cacheKey),
                uri
            )
            if (null != apiResponse && apiResponse.isSuccess) {
                return apiResponse.getData(ExamRouteDetailModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.i("ExamRouteVideoApi", "getRouteVideoDetail is error")
        }
        return null
    }

    /**
     * @return 得到考试点列表
     */
    fun getExamPlaceList(): List<ExamPlaceModel>? {
        val location = LocationUtils.getCurrentLocation()
        val cityCode = location?.cityCode
        if (StringUtils.isEmpty(cityCode)) {
            return null
        }
        val uri = "/api/open/route-video/place-list.htm?cityCode=${cityCode}"
        try {
            // No cache config is passed, so this call uses httpGet's plain form.
            val apiResponse = httpGet(uri)
            if (null != apiResponse && apiResponse.isSuccess) {
                return apiResponse.getDataArray(ExamPlaceModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.i("ExamRouteVideoApi", "getExamPlaceList is error")
        }
        return null
    }

    /**
     * The key generator ignores the string it is given and always returns cacheKey, so the entry
     * is named by the calling method's arguments, not by the request URL. Entries use a cache time
     * of 5000, and the built config is merged with CacheConfig.defaultConfig(). Null is returned
     * only for an empty key, and both callers build their keys from a non-empty prefix.
     */
    private fun createCacheConfig(mode: CacheMode, cacheKey: String): CacheConfig? {
        if (StringUtils.isEmpty(cacheKey)) {
            return null
        }
        val builder = CacheConfig.Builder()
        builder.setCacheTime(5000L)
        builder
            .setCacheMode(mode)
            .setCacheEnabled(true)
            .setKeyGenerator(object : CacheKeyGenerator {
                override fun getCacheKey(s: String): String {
                    return cacheKey
                }
            })
        return CacheApi.mergeConfig(builder.build(), CacheConfig.defaultConfig())
    }

    /**
     * @return 订单信息，routeId为空或请求失败时为null
     */
    @JvmOverloads
    fun createOrder(routeId: String? = "", from: String? = "", channel: PayChannel?): VideoOrderInfo? {
        // An order needs a route, so an empty routeId returns null without a request.
        if (StringUtils.isEmpty(routeId)) {
            return null
        }
        // An empty or null from is sent as "未知".
        var tempFrom = from
        if (StringUtils.isEmpty(from)) {
            tempFrom = "未知"
        }
        // typeCode is 2 only for PayChannel.WEIXIN_APP; every other channel, including null, sends
        // 1.
        val uri = "/api/open/route-video/create-order.htm?routeId=${routeId}&from=${tempFrom}&typeCode=${
        if (PayChannel.WEIXIN_APP != channel) 1 else 2
        }"
        try {
            val apiResponse = httpGet(uri)
            if (null != apiResponse && apiResponse.isSuccess) {
                return apiResponse.getData(VideoOrderInfo::class.java)
            }
        } catch (e: Exception) {
            LogUtils.i("ExamRouteVideoApi", "createOrder is error")
        }
        return null
    }
}
