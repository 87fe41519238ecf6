/*
 * Configures a third-party ad item as a Baidu multi-image ad on top of BaseThirdConfig. Its
 * secondary id is the item params' placeId, or null when params are null.
 */
package advert.third

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemContentParams
import cn.callalin.android.sdk.priv.item.third.ThirdType
import cn.callalin.android.sdk.priv.item.third.config.BaseThirdConfig
import cn.callalin.android.sdk.priv.item.third.config.ConfigType

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BaiduMultiImageConfig(adItem: AdItem) : BaseThirdConfig(adItem) {
    override fun getThirdType(): ThirdType {
        return ThirdType.baidu
    }

    override val configType: ConfigType
        get() = ConfigType.multiImage

    override fun parseSecondId(params: AdItemContentParams?): String? {
        return params?.placeId
    }
}
