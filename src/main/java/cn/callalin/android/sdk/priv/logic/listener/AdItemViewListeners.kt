/*
 * Holds the process-wide AdItemViewListener list, with hub extensions that add, remove and forward
 * a DisplayParam to the listeners. Unlike click listeners, these extensions take non-null
 * listeners only.
 */
package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

val itemViewListeners = StrongRefList<AdItemViewListener>()

fun AdListenerHub.addAdItemViewListener(l: AdItemViewListener) {
    itemViewListeners.add(l)
}

fun AdListenerHub.removeAdItemViewListener(l: AdItemViewListener) {
    itemViewListeners.remove(l)
}

fun AdListenerHub.notifyAdItemView(param: DisplayParam) {
    itemViewListeners.notifyListeners({ it.onAdItemView(param); false })
}
