/*
 * Ties Qq-based configs to ThirdType.qq and reads their second id from posId; subclasses still
 * supply configType.
 */
package config.qq

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemContentParams
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.config.BaseThirdConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class QqConfig(adItem: AdItem) : BaseThirdConfig(adItem) {

    override fun getThirdType(): ThirdType {
        return ThirdType.qq
    }

    /**
     * A null params object gives a null id instead of throwing. Otherwise posId is returned as is.
     */
    override fun parseSecondId(params: AdItemContentParams?): String? {
        if (params == null) {
            return null
        }
        return params.posId
    }
}
