/*
 * Callback for an ad item that leaves the app, dispatched through notifyAdLeaveListener.
 */
package cn.callalin.android.sdk.priv.logic.listener

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 离开应用的广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdLeaveListener {
    fun onAdLeave(adItem: AdItem)
}
