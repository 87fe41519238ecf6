/*
 * Builds the reward-ad config from an AdItem through QqConfig, with configType fixed to
 * ConfigType.media.
 */
package app.tellarex

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType

import config.qq.QqConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdConfig(adItem: AdItem) : QqConfig(adItem) {
    override val configType: ConfigType
        get() = ConfigType.media
}
