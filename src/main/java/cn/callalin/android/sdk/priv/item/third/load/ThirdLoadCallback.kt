package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.data.ProxyData

/**
 * 三方数据加载回调
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ThirdLoadCallback<T> {

    /**
     * 三方成功拿到数据
     *
     * @param data 三方数据
     * @param proxyData 对应代理数据
     */
    fun onSuccess(data: T, proxyData: ProxyData?)

    /**
     * 加载失败
     */
    fun onError(exception: Exception, message: String?)

}
