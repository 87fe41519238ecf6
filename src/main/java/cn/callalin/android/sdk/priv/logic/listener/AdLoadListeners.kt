/*
 * Keeps the process-wide AdLoadListener list, with hub extensions that register, unregister and
 * relay each load stage. Each notifier maps one-to-one to an AdLoadListener callback.
 */
package cn.callalin.android.sdk.priv.logic.listener

import app.ad.params.AdViewParams
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.forEachListener

val loadListeners = StrongRefList<AdLoadListener>()

fun AdListenerHub.addAdLoadListener(listener: AdLoadListener?) {
    loadListeners.add(listener)
}

fun AdListenerHub.removeLoadAdListener(listener: AdLoadListener?) {
    loadListeners.remove(listener)
}

fun AdListenerHub.notifyLoadAdBefore(params: AdViewParams) {
    // Load events go through forEachListener with an extra true argument, unlike the
    // notifyListeners calls used for the other event kinds.
    loadListeners.forEachListener({ it.onLoadBefore(params); false }, true)
}

fun AdListenerHub.notifyLoadAdAfter(params: AdViewParams, buildModel: BuildModel) {
    loadListeners.forEachListener({ it.onLoadSuccess(params, buildModel); false }, true)
}

fun AdListenerHub.notifyLoadAdError(params: AdViewParams, ex: Throwable) {
    loadListeners.forEachListener({ it.onLoadError(params, ex); false }, true)
}
