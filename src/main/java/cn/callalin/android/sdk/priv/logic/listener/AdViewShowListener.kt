package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.logic.load.BuildModel

interface AdViewShowListener {
    fun onPreShow(adView: AdView, buildModel: BuildModel) {}
    fun onShow(adView: AdView, buildModel: BuildModel) {}
    fun onShown(adView: AdView, buildModel: BuildModel) {}
    fun onDismiss(adView: AdView, buildModel: BuildModel) {}
}
