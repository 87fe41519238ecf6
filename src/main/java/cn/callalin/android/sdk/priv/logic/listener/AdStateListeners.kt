/*
 * Relays ad view lifecycle events (create, resume, pause, and destroy with a close type) to a
 * process-wide list of state listeners, with hub extensions to add and remove them. The list is
 * public, so code outside these extensions can also reach it directly.
 */
package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

val stateListeners = StrongRefList<AdStateListener>()

/**
 * 通知广告页面Resume事件
 */
fun AdListenerHub.notifyAdResume(adView: AdView) {
    stateListeners.notifyListeners({ it.onAdResume(adView); false })
}

/**
 * 通知广告页面Pause事件
 */
fun AdListenerHub.notifyAdPause(adView: AdView) {
    stateListeners.notifyListeners({ it.onAdPause(adView); false })
}

/**
 * 通知广告页面Create事件
 */
fun AdListenerHub.notifyAdCreate(adView: AdView) {
    stateListeners.notifyListeners({ it.onAdCreate(adView); false })
}

/**
 * 通知广告页面Destroy事件
 */
fun AdListenerHub.notifyAdDestroy(adView: AdView, closeType: CloseType) {
    // Destroy is the only event that also passes a CloseType.
    stateListeners.notifyListeners({ it.onAdDestroy(adView, closeType); false })
}

/**
 * 添加广告状态监听器
 */
fun AdListenerHub.addAdStateListener(l: AdStateListener) {
    stateListeners.add(l)
}

/**
 * 移除广告状态监听器
 */
fun AdListenerHub.removeAdStateListener(l: AdStateListener) {
    stateListeners.remove(l)
}
