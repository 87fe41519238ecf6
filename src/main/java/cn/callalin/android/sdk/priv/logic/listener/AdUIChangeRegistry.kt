package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

object AdUIChangeRegistry {
    private val uiListeners = StrongRefList<AdUIChangeListener>()

    fun addListener(hub: AdListenerHub, listener: AdUIChangeListener) {
        uiListeners.add(listener)
    }

    fun removeListener(hub: AdListenerHub, listener: AdUIChangeListener) {
        uiListeners.remove(listener)
    }

    fun notifyUIChanged(hub: AdListenerHub, requestId: Long, uiConfig: AdUiConfig) {
        uiListeners.notifyListeners { it.onUiConfigChanged(requestId, uiConfig); false }
    }
}
