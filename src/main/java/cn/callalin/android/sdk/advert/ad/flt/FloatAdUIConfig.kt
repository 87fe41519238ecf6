package cn.callalin.android.sdk.advert.ad.flt

import android.widget.ImageView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig

import java.io.Serializable

/**
 * float广告view的一些属性
 */
class FloatAdUIConfig(
        var closeImgResId: Int = R.drawable.adsdk__image_item_close_red,
        var closePaddingRightDp: Int = 10,
        var closePaddingTopDp: Int = 5,
        var labelPaddingRightDp: Int = 5,
        var labelPaddingBottomDp: Int = 10,
        var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
) : AdUiConfig, Serializable
