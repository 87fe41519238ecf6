package cn.callalin.android.sdk.advert.ad.flow

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 列表中承载广告的View
 */
interface AdHolder : MvpView {
    val adView: AdView
}
