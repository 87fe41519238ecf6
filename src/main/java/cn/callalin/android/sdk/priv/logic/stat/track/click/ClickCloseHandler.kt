package cn.callalin.android.sdk.priv.logic.stat.track.click

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.notifyAdDismiss
import cn.callalin.android.sdk.priv.logic.listener.notifyNoAdDataDismiss
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.ClickOpenDispatcher

/**
 * 关闭广告：上报用户关闭，并通知展示该资源的广告View关闭
 */
class ClickCloseHandler {

    fun onClose(type: CloseType, animated: Boolean, close: Boolean, ad: Ad?, adItem: AdItem?, options: AdOptions?) {
        if (ad == null || adItem == null || options == null) {
            return
        }
        if (type == CloseType.CLICK_CLOSE) {
            AdEventStats.trackClickClose(ad.id.toLong())
        }
        // Every close is told to the views showing the ad: the startup countdown and the practice
        // ad dialog close with close = false too. What the flag (and animated) change is not told.
        AdListenerHub.notifyAdDismiss(AdItemHandler(ad, adItem, options), type)
    }

    fun notifyClose(adViewInnerId: Long, type: CloseType) {
        AdListenerHub.notifyNoAdDataDismiss(adViewInnerId, type)
    }

    fun tryOpenInspect(ad: Ad, adItem: AdItem, options: AdOptions): Boolean {
        return ClickOpenDispatcher().dispatchClick(ad, adItem, options)
    }
}
