package cn.callalin.android.sdk.priv.item.flow

import cn.callalin.android.sdk.priv.data.ProxyData

interface BaiduAdCallback {
    fun onAdLoaded(baiduAd: BaiduFlowAd, proxyData: ProxyData?) = onSuccess(baiduAd, proxyData)
    fun onAdFailed(exception: Exception, msg: String?) = onError(exception, msg)
    fun onSuccess(baiduAd: BaiduFlowAd, proxyData: ProxyData?) {}
    fun onError(exception: Exception, msg: String?) {}
}
