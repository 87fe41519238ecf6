/*
 * Resolves a list of ad resource ids to URLs through one signed GET against the options' domain.
 * The ids are joined into a comma-separated query, and the array under data in the JSON reply is
 * read element by element as strings. Empty input, or a missing or empty array, yields null rather
 * than an empty list.
 */
package app.api4

import android.support.annotation.RestrictTo
import app.config.AdConfig
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import com.alibaba.fastjson.JSONArray

/**
 * 资源接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdResourceApi(private val adOptions: AdOptions) : CacheApi() {

    /**
     * 根据广告id列表，获取资源url
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun getResourceUrls(resourceList: List<Long>?): List<String>? {
        // Null or empty input returns early, which also makes the !! below safe and guarantees the
        // builder is never empty when trimmed.
        if (CollectionUtils.isEmpty(resourceList)) {
            return null
        }
        val builder = StringBuilder()
        for (resourceId in resourceList!!) {
            builder.append(resourceId).append(",")
        }
        // Drops the trailing comma; e.g. [3, 7] builds "3,7," and sends "3,7".
        val resourceIds = builder.substring(0, builder.length - 1)
        val apiResponse = httpGet("/api/open/v3/advert-sdk/resource.htm?adidList=$resourceIds")
        val result: JSONArray? = apiResponse.jsonObject.getJSONArray("data")
        if (result != null && result.size > 0) {
            val resUrls = ArrayList<String>()
            for (i in 0 until result.size) {
                // Each element is read as a string whatever its JSON type.
                resUrls.add(result.getString(i))
            }
            return resUrls
        }
        return null
    }

    override fun getApiHost(): String? {
        return adOptions.interfaceDomain
    }

    /**
     * Uses the same fixed sign key as BaseAdApi.
     */
    override fun getSignKey(): String = AdConfig.SIGN_KEY
}
