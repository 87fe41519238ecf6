/*
 * Works like the Qq config, but the second id comes from slotId and the reported type is
 * ThirdType.toutiao. Subclasses still define configType.
 */
package config.toutiao

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemContentParams
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.config.BaseThirdConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class ToutiaoConfig(adItem: AdItem) : BaseThirdConfig(adItem) {

    /**
     * A missing params object yields null rather than an exception, so callers must handle a null
     * id.
     */
    override fun parseSecondId(params: AdItemContentParams?): String? {
        if (params == null) {
            return null
        }
        return params.slotId
    }

    override fun getThirdType(): ThirdType {
        return ThirdType.toutiao
    }
}
