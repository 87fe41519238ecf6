/*
 * Library-restricted contract for loading an ad: load takes AdViewParams and returns an
 * AdCacheInfo that may be null.
 */
package cn.callalin.android.sdk.priv.logic.load

import ad.cache.AdCacheInfo
import android.support.annotation.RestrictTo
import app.ad.params.AdViewParams

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdLoader {
    /**
     * 加载广告
     *
     * @param params 参数
     * @return 缓存信息
     */
    fun load(params: AdViewParams): AdCacheInfo?
}
