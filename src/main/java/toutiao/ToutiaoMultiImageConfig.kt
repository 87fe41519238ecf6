/*
 * Toutiao-based config that reports the multiImage type. Id parsing and the third type come from
 * ToutiaoConfig.
 */
package toutiao

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import config.toutiao.ToutiaoConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoMultiImageConfig(adItem: AdItem) : ToutiaoConfig(adItem) {

    override val configType: ConfigType
        get() = ConfigType.multiImage
}
