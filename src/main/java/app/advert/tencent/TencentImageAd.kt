/*
 * Wraps an AdItem in the QqConfig settings and reports the image config type; TencentSolveVoLoader
 * reads its validity, appId and secondId.
 */
package app.advert.tencent

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import config.qq.QqConfig

/**
 * QQ广告--广点通第三方图片样式广告

 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentImageAd(adItem: AdItem) : QqConfig(adItem) {

    override val configType: ConfigType
        get() = ConfigType.image

}
