/*
 * Qq-based config for Tencent items that reports the multiImage config type. Validity and id
 * handling come from the parent classes.
 */
package tencent

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import config.qq.QqConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentMultiImageConfig(adItem: AdItem) : QqConfig(adItem) {

    override val configType: ConfigType
        get() = ConfigType.multiImage
}
