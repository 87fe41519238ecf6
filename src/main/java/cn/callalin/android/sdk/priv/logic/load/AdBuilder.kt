/*
 * Declares the library-internal builder contract: build turns AdViewParams into a BuildModel and
 * may throw any Throwable, and implementations must be Releasable.
 */
package cn.callalin.android.sdk.priv.logic.load

import android.support.annotation.RestrictTo
import app.ad.params.AdViewParams
import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AdBuilder : Releasable {
    /**
     * 创建View和广告数据
     *
     * @param params 参数
     * @return 构建结果
     */
    @Throws(Throwable::class)
    fun build(params: AdViewParams): BuildModel
}
