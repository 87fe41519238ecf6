package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.data.ProxyData

/**
 * 三方数据的持有类。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ThirdData<out T>(val data: T, val proxyData: ProxyData?)
