package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType

interface AdStateListener {
    fun onAdCreate(adView: AdView) = onAdViewAttached(adView)
    fun onAdResume(adView: AdView) {}
    fun onAdPause(adView: AdView) {}
    fun onAdDestroy(adView: AdView, closeType: CloseType) {
        onClose(adView, closeType)
        onAdViewDetached(adView)
        onAdViewReleased(adView)
    }
    fun onAdViewAttached(adView: AdView) {}
    fun onAdViewDetached(adView: AdView) {}
    fun onAdViewReleased(adView: AdView) {}
    fun onClose(adView: AdView, closeType: CloseType) {}
}
