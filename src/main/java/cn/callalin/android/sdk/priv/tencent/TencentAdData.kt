/*
 * Turns one ad's JSON into flat fields, or holds a raw SDK ad object whose JSON is read later. The
 * JSON constructor maps img, txt, desc, rl and video onto fields and reads package data from the
 * optional ext object. The other constructor starts from an empty JSONObject and keeps the ad
 * object, so resolve() can build a second, filled instance. toAdData() hands the fields to
 * ProxyData with the SDK version and name from TencentSdkInfo.
 */
package cn.callalin.android.sdk.priv.tencent

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.tencent.TencentClickType.DOWNLOAD
import cn.callalin.android.sdk.priv.tencent.TencentClickType.OPEN_WEB

import ad.cache2.ReflectJson

import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TencentAdData(json: JSONObject) {

    /**
     * Stays OPEN_WEB unless ext carries a non-blank pkg_name.
     */
    var clickType = OPEN_WEB
    var image: String? = null
    var title: String? = null
    var subTitle: String? = null
    var url: String? = null
    var videoUrl: String? = null
    var packageName: String? = null
    var pkgUrl: String? = null
    var appName: String? = null
    var rawJson: String? = null

    init {
        image = json.optString("img")
        title = json.optString("txt")
        subTitle = json.optString("desc")
        url = json.optString("rl")
        videoUrl = json.optString("video")
        json.optJSONObject("ext")?.run {
            packageName = optString("pkg_name")
            // A pkg_name of only spaces trims to empty, so clickType stays OPEN_WEB, while "com.x"
            // switches it to DOWNLOAD.
            if (packageName != null && packageName!!.trim().isNotEmpty())
                clickType = DOWNLOAD
            pkgUrl = optString("pkgurl")
            appName = optString("appname")
        }

        // Keeps the whole input as text, including keys that are not mapped above.
        rawJson = json.toString()
    }

    private var sdkAd: Any? = null

    /**
     * 由广点通的广告对象构造，数据由 [resolve] 读出
     */
    constructor(sdkAd: Any?) : this(JSONObject()) {
        this.sdkAd = sdkAd
    }

    /**
     * 读出广告对象携带的数据（与 TencentAdParser 读同一字段）；读不到时为 null
     */
    fun resolve(): TencentAdData? {
        // The as? cast turns any value under "q" that is not a JSONObject into a null result
        // instead of an exception; callers must use the returned instance, because this one keeps
        // the empty-JSON values.
        val json = ReflectJson.getField<Any>(sdkAd, "q") as? JSONObject ?: return null
        return TencentAdData(json)
    }

    fun toAdData(): ProxyData {
        return ProxyData(
            image, title, subTitle, packageName,
            pkgUrl, appName, url, videoUrl,
            null, null,
            TencentSdkInfo.sdkVersion, TencentSdkInfo.sdkName,
            null, null, rawJson, "20190531"
        )
    }
}
