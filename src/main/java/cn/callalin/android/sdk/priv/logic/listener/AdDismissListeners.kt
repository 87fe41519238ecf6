/*
 * Keeps a private list of close listeners and sends two kinds of dismissal to it. One is keyed by
 * an AdItemHandler, the other by a bare ad item id when ad data is missing. Each notifier writes a
 * debug log record before calling the listeners.
 */
package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

import app.ad.close.AdCloseListener

import debug.log.AdLogBuilder

private val dismissListeners = StrongRefList<AdCloseListener>()

fun AdListenerHub.addDismissListener(listener: AdCloseListener?) {
    dismissListeners.add(listener)
}

fun AdListenerHub.removeDismissListener(listener: AdCloseListener?) {
    dismissListeners.remove(listener)
}

/**
 * 通知广告关闭事件, 不是根据位置广告的
 */
fun AdListenerHub.notifyAdDismiss(adItemHandler: AdItemHandler, closeType: CloseType) {
    AdLogBuilder().debug().setTag("notifyAdDismiss").setAdSpaceId(adItemHandler.adId).flush()
    // Handler-based closes reach onCloseByHandler, while the no-data path below calls
    // onCloseByAdItemId instead.
    dismissListeners.notifyListeners({ it.onCloseByHandler(adItemHandler, closeType); false })
}

/**
 * 缺少广告数据时, 通知要求关闭广告
 */
fun AdListenerHub.notifyNoAdDataDismiss(adItemId: Long, type: CloseType) {
    AdLogBuilder().debug().setTag("notifyNoAdDataDismiss").setInnerId(adItemId).flush()
    dismissListeners.notifyListeners({ it.onCloseByAdItemId(adItemId, type); false })
}
