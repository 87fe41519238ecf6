package cn.callalin.android.sdk.advert.ad.flow

import android.graphics.Color
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig

/**
 * 信息流广告的配色
 */
open class FlowAd(
        var coverColor: Int = Color.WHITE,
        var dividerColor: Int = Color.LTGRAY,
        var titleTextColor: Int = Color.BLACK,
        var descriptionTextColor: Int = Color.GRAY,
        var adTagTextColor: Int = Color.GRAY,
        var backgroundColor: Int = Color.WHITE
) : AdUiConfig {
    val themeColor: Int
        get() = coverColor

    val tagTextColor: Int
        get() = adTagTextColor
}
