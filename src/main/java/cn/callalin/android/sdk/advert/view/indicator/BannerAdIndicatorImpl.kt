package cn.callalin.android.sdk.advert.view.indicator

/**
 * 默认指示点：位于广告底部居中
 */
class BannerAdIndicatorImpl : BannerAdIndicator() {
    override val location: Location = Location.ALIGN_AD_VIEW_BOTTOM_CENTER
}
