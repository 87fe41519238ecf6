package cn.callalin.android.sdk.advert.ad.flow

/**
 * 新样式信息流广告的配色
 */
class FlowNewAd : FlowAd()
