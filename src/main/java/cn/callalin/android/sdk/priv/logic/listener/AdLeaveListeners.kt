/*
 * Stores AdLeaveListener instances in a process-wide StrongRefList and offers hub extensions to
 * add, remove and forward an AdItem to them. The hub receiver carries no state.
 */
package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

val leaveListeners = StrongRefList<AdLeaveListener>()

fun AdListenerHub.addAdLeaveListener(l: AdLeaveListener) {
    leaveListeners.add(l)
}

fun AdListenerHub.removeAdLeaveListener(l: AdLeaveListener) {
    leaveListeners.remove(l)
}

fun AdListenerHub.notifyAdLeaveListener(adItem: AdItem) {
    leaveListeners.notifyListeners({
        it.onAdLeave(adItem)
        false
    })
}
