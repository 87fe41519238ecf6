package cn.callalin.android.sdk.priv.logic.stat.track.click.open

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 广告点击打开操作处理器：
 * 1. 浏览器打开url
 * 2. dpl启动app
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface OpenClickHandler {
    /**
     * 处理广告点击跳转功能。
     */
    fun handleOpen(ad: Ad, adItem: AdItem, adOptions: AdOptions)
}
