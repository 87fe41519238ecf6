/*
 * Turns one SkyDexFeedNetworkResponse into a ProxyData by reading a JSONObject reached through
 * three reflected fields and copying selected keys into it, along with the SDK name, the SDK
 * version and a fixed parser version string. Callers read adData after construction. It stays null
 * when the reflected value is null, or when an exception is thrown before the ProxyData is
 * created.
 */
package cn.callalin.android.sdk.priv.item.flow

import ad.cache2.ReflectJson
import ad.sdkinfo.SdkInfo
import app.config.AdEnvironment
import cn.callalin.android.sdk.priv.data.ProxyData
import com.zenranix.elrozo.android.SkyDexFeedNetworkResponse
import org.json.JSONObject

class BaiduAdParser(ad: SkyDexFeedNetworkResponse) {
    var adData: ProxyData? = null

    init {
        try {
            val jsonObject = ReflectJson.getField(ReflectJson.getField(ReflectJson.getField(ad, "L"), "a"), "y") as JSONObject?
            if (jsonObject != null) {
                adData = ProxyData()
                adData?.apply {
                    rawJson = jsonObject.toString()
                    // optString returns an empty string for a missing key, so a missing key gives
                    // an empty value here rather than null.
                    url = jsonObject.optString("curl")
                    title = jsonObject.optString("tit")
                    subTitle = jsonObject.optString("desc")
                    image = jsonObject.optString("w_picurl")
                    sdkVersion = SdkInfo.getSdkVersion()
                    sdkName = SdkInfo.getSdkName()
                    val apo = jsonObject.optJSONObject("apo")
                    // Without an apo object, the deep-link fields keep whatever a new ProxyData
                    // starts with.
                    if (apo != null) {
                        deepLinkUrl = apo.optString("page")
                        deepLinkFallbackUrl = apo.optString("fallback")
                    }
                    parserVersion = "20190531"
                }
            }
        } catch (e: Exception) {
            // Failures are only logged. An exception thrown after the ProxyData was created leaves
            // adData holding the fields filled so far.
            AdEnvironment.log("parse fail", "baidu", e)
        }
    }
}
