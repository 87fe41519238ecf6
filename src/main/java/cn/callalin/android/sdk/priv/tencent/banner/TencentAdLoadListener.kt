package cn.callalin.android.sdk.priv.tencent.banner

import android.support.annotation.RestrictTo

/**
 * 广告加载接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface TencentAdLoadListener {

    /**
     * 加载成功
     */
    fun onLoaded(ad: TencentNativeAd)

    /**
     * 加载失败
     */
    fun onError(exception: Exception, errorCode: String?)
}
