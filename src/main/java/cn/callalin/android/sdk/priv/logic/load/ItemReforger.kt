package cn.callalin.android.sdk.priv.logic.load

import android.support.annotation.RestrictTo
import app.ad.params.DataBuildParams
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 广告素材二次处理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ItemReforger {
    /**
     * 处理素材
     *
     * @param params 构建参数
     * @param item   原广告素材
     * @return 处理后的广告素材
     */
    @Throws(InterruptedException::class)
    fun reforge(params: DataBuildParams, item: AdItem): ReforgedItem
}
