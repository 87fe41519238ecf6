/*
 * Reads the JSONObject held in the SDK ad's field "q" and converts it, through TencentAdData, into
 * the ProxyData that TencentNativeAd carries for exposure and click reporting.
 */
package cn.callalin.android.sdk.priv.tencent.banner

import android.support.annotation.RestrictTo

import app.config.AdEnvironment

import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.tencent.TencentAdData

import com.qq.e.ads.nativ.NativeADDataRef

import ad.cache2.ReflectJson

import org.json.JSONObject

/**
 * 广点通数据解析器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TencentAdParser(ad: NativeADDataRef) {

    /**
     * 解析得到的广告数据
     */
    var adData: ProxyData? = null
        /**
         * Null until parsing succeeds, and never set again after construction.
         */
        private set

    init {
        // A missing field or a non-JSON value makes the hard cast throw; the catch logs it and
        // adData stays null.
        try {
            //q: JSONObject
            val obj = ReflectJson.getField(ad, "q") as JSONObject
            adData = TencentAdData(obj).toAdData()
        } catch (e: Exception) {
            // 解析失败只记录日志,不抛出异常
            AdEnvironment.log("flow data parse error", "tencent", e)
        }
    }
}
