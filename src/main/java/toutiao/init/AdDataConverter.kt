package toutiao.init

import ad.cache2.ReflectJson
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.ProxyData

/**
 * 把头条广告对象里的原始数据转成上报用的代理数据；没有数据时为 null
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdDataConverter(private val model: Any?) {

    fun convert(): ProxyData? {
        val rawJson = ReflectJson.toJsonString(model) ?: return null
        return ProxyData(
                rawJson = rawJson,
                sdkVersion = ToutiaoSdkHolder.sdkVersion,
                sdkName = ToutiaoSdkHolder.sdkName)
    }
}
