/*
 * Turns a ProxyData into a nested JSON body and POSTs it, UTF-8 encoded, to a fixed path on the
 * host given by AdEnvironment, through the inherited httpPost. The three IDs sit at the top level,
 * and the ad fields go under "content". A null ProxyData sends and logs nothing.
 */
package cn.callalin.android.sdk.priv.data

import android.support.annotation.RestrictTo
import app.config.AdEnvironment
import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.utils.StringUtils
import org.json.JSONObject
import java.nio.charset.Charset

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ProxyDataPoster : ApiClient() {

    /**
     * Does all its work on the calling thread; ProxyDataReporter is what wraps it in
     * AdEnvironment.runTask.
     */
    fun postProxyData(spaceId: Long, advertId: Long, resourceId: Long, proxyData: ProxyData?) {
        if (proxyData != null) {
            val totalJson = JSONObject()

            val content = JSONObject()
            // The content object is attached before it is filled, which works because the parent
            // keeps a reference to it.
            totalJson.put("content", content)

            // IDs are sent as decimal strings, so 42 becomes "42".
            totalJson.put("spaceId", spaceId.toString())
            totalJson.put("advertId", advertId.toString())
            totalJson.put("resourceId", resourceId.toString())

            // With org.json, putting a null value removes the key, so any unset field is left out
            // of content.
            content.put("image", proxyData.image)
            content.put("title", proxyData.title)
            content.put("subTitle", proxyData.subTitle)
            // A non-empty packageName marks an app-install ad: clickUrl takes apkUrl, and the app
            // fields are added. Otherwise clickUrl takes url, and no app fields are sent.
            if (StringUtils.isNotEmpty(proxyData.packageName)) {
                content.put("clickUrl", proxyData.apkUrl)
                content.put("packageName", proxyData.packageName)
                content.put("apkUrl", proxyData.apkUrl)
                content.put("appName", proxyData.appName)
            } else {
                content.put("clickUrl", proxyData.url)
            }
            content.put("videoUrl", proxyData.videoUrl)
            content.put("videoImage", proxyData.videoImage)
            content.put("rewardFinalPage", proxyData.rewardFinalPage)
            content.put("sdkVersion", proxyData.sdkVersion)
            content.put("sdkName", proxyData.sdkName)
            content.put("deepLinkUrl", proxyData.deepLinkUrl)
            content.put("deepLinkFallbackUrl", proxyData.deepLinkFallbackUrl)
            content.put("rawJson", proxyData.rawJson)
            content.put("pv", proxyData.parserVersion)

            val json = totalJson.toString()
            // The log tag embeds sdkName, giving "post-proxy-null" when it is unset.
            AdEnvironment.log(json, "post-proxy-${proxyData.sdkName}")
            httpPost("/api/open/v3/advert-sdk/proxy-sdk-content.htm", json.toByteArray(Charset.forName("UTF-8")))
        }
    }

    override fun getApiHost() = AdEnvironment.getDomain()
    override fun getSignKey() = "SIGN_KEY_PLACEHOLDER"
}
