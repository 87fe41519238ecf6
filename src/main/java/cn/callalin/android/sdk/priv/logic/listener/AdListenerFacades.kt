package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import app.ad.close.AdCloseListener
import app.ad.params.AdViewParams
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.load.BuildModel

object AdClickListeners {
    fun addClickListener(hub: AdListenerHub, l: AdClickListener?) = hub.addAdClickListener(l)
    fun removeClickListener(hub: AdListenerHub, l: AdClickListener?) = hub.removeClickListener(l)
    fun notifyAdClick(hub: AdListenerHub, ad: Ad, adItem: AdItem) = hub.notifyAdClick(ad, adItem)
}

object AdDismissListeners {
    fun addDismissListener(hub: AdListenerHub, l: AdCloseListener?) = hub.addDismissListener(l)
    fun removeDismissListener(hub: AdListenerHub, l: AdCloseListener?) = hub.removeDismissListener(l)
}

object AdStateListeners {
    fun addAdStateListener(hub: AdListenerHub, l: AdStateListener) = hub.addAdStateListener(l)
    fun notifyAdCreate(hub: AdListenerHub, adView: AdView) = hub.notifyAdCreate(adView)
    fun notifyAdResume(hub: AdListenerHub, adView: AdView) = hub.notifyAdResume(adView)
    fun notifyAdPause(hub: AdListenerHub, adView: AdView) = hub.notifyAdPause(adView)
    fun notifyAdDestroy(hub: AdListenerHub, adView: AdView, type: CloseType) = hub.notifyAdDestroy(adView, type)
}

object AdLoadListeners {
    fun addAdLoadListener(hub: AdListenerHub, l: AdLoadListener?) = hub.addAdLoadListener(l)
    fun notifyLoadAdBefore(hub: AdListenerHub, params: AdViewParams) = hub.notifyLoadAdBefore(params)
    fun notifyLoadAdAfter(hub: AdListenerHub, params: AdViewParams, model: BuildModel) = hub.notifyLoadAdAfter(params, model)
    fun notifyLoadAdError(hub: AdListenerHub, params: AdViewParams, e: Throwable) = hub.notifyLoadAdError(params, e)
}

object AdLeaveListeners {
    fun notifyAdLeaveListener(hub: AdListenerHub, adItem: AdItem) = hub.notifyAdLeaveListener(adItem)
}

object AdItemViewListeners {
    fun addAdItemViewListener(hub: AdListenerHub, l: AdItemViewListener) = hub.addAdItemViewListener(l)
    fun notifyAdItemView(hub: AdListenerHub, param: DisplayParam) = hub.notifyAdItemView(param)
}
