package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.common.AdUiConfig

interface AdUIChangeListener {
    fun onUiConfigChanged(requestId: Long, uiConfig: AdUiConfig) = onUIConfigChanged(requestId, uiConfig)
    fun onUIConfigChanged(requestId: Long, configUI: AdUiConfig) {}
}
