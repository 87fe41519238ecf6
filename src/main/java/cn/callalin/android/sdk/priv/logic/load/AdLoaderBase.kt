/*
 * Abstract base for ad loaders: subclasses implement loadAd, which takes AdOptions plus a
 * delayLimit that defaults to 0L, and may return a null result.
 */
package cn.callalin.android.sdk.priv.logic.load

import ad.cache.AdNetworkLoadResult
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions

@RestrictTo(value = arrayOf(RestrictTo.Scope.LIBRARY))
abstract class AdLoaderBase {

    /**
     * 加载广告
     *
     * @param options 加载广告的选项
     * @return 广告的加载结果
     */
    abstract fun loadAd(options: AdOptions, delayLimit: Long = 0L): AdNetworkLoadResult?
}
