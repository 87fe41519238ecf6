package advert

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import java.io.Serializable

/**
 * 文字广告view的一些属性（尺寸单位为dp）
 */
class AdUIConfig(
        var closeIconResId: Int = R.drawable.adsdk__image_item_close_red,
        var isCloseEnabled: Boolean = true,
        var iconWidth: Int = 0,
        var iconHeight: Int = 0,
        var iconRightMargin: Int = 0,
        var contentRightMargin: Int = 0,
        var paddingLeft: Int = 0,
        var paddingTop: Int = 0,
        var paddingRight: Int = 0,
        var paddingBottom: Int = 0,
        var maxTextEms: Int = 0,
        var maxTextLength: Int = 0,
        var maxLines: Int = 0,
        var labelBackgroundResId: Int? = null,
        var labelColor: Int? = null,
        var labelTextColor: Int? = null,
        var labelTextSizeDip: Int? = null,
        var labelTextSizeSp: Int? = null,
        var labelStyle: Int = 0
) : AdUiConfig, Serializable {

    fun setLabelTextSize(sizeSp: Int) {
        labelTextSizeSp = sizeSp
    }

    fun setLabelDrawable(resId: Int) {
        labelBackgroundResId = resId
    }
}
