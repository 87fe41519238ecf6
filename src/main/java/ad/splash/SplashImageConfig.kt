/*
 * Specializes ToutiaoConfig for an ad item by reporting ConfigType.image; SplashAdLoader reads its
 * validity, appId and secondId.
 */
package ad.splash

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType

import config.toutiao.ToutiaoConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashImageConfig(adItem: AdItem) : ToutiaoConfig(adItem) {

    override val configType: ConfigType
        get() = ConfigType.image
}
