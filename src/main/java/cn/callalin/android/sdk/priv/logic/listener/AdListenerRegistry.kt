package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

/**
 * 广告View渲染前后的监听
 */
object AdListenerRegistry {
    private val showListeners = StrongRefList<AdViewShowListener>()

    fun register(hub: AdListenerHub, listener: AdViewShowListener) {
        showListeners.add(listener)
    }

    fun addShowListener(hub: AdListenerHub, listener: AdViewShowListener) {
        showListeners.add(listener)
    }

    fun notifyBeforeBuild(hub: AdListenerHub, adView: AdView, buildModel: BuildModel) {
        showListeners.notifyListeners { it.onPreShow(adView, buildModel); false }
    }

    fun notifyAfterBuild(hub: AdListenerHub, adView: AdView, buildModel: BuildModel) {
        showListeners.notifyListeners {
            it.onShow(adView, buildModel)
            it.onShown(adView, buildModel)
            false
        }
    }

    fun notifyDismiss(hub: AdListenerHub, adView: AdView, buildModel: BuildModel) {
        showListeners.notifyListeners { it.onDismiss(adView, buildModel); false }
    }
}
