package cn.callalin.android.sdk.priv.logic.load

import ad.cache.AdCacheInfo
import android.support.annotation.RestrictTo
import app.ad.params.DataBuildParams

/**
 * Unlike AdLoader, create is non-null and always yields a BuildModel.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface BuildModelFactory {
    /**
     * 创建View和广告数据
     *
     * @param params         参数
     * @param adCacheInfo 缓存数据
     * @return 构建结果
     */
    fun create(params: DataBuildParams, adCacheInfo: AdCacheInfo): BuildModel
}
