/*
 * Keeps one process-wide StrongRefList of click listeners, with AdListenerHub extensions to
 * register, unregister and notify them. The hub receiver only provides call syntax and holds no
 * state.
 */
package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

val clickListeners = StrongRefList<AdClickListener>()

fun AdListenerHub.addAdClickListener(listener: AdClickListener?) {
    clickListeners.add(listener)
}

fun AdListenerHub.removeClickListener(listener: AdClickListener?) {
    clickListeners.remove(listener)
}

fun AdListenerHub.notifyAdClick(ad: Ad, adItem: AdItem) {
    clickListeners.notifyListeners({ it.onAdClick(ad, adItem); false })
}
