/*
 * Wraps an ad item's settings as the media config type; the loader calls isValid on it before
 * reading appId and secondId.
 */
package cn.callalin.android.sdk.priv.item.third.reward.toutiao

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import config.toutiao.ToutiaoConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class ToutiaoMediaConfig(adItem: AdItem) : ToutiaoConfig(adItem) {

    override val configType: ConfigType
        get() = ConfigType.media
}
