/*
 * Callback that receives the DisplayParam of an ad item view, notified through AdListenerHub.
 */
package cn.callalin.android.sdk.priv.logic.listener

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.item.common.DisplayParam

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdItemViewListener {
    fun onAdItemView(param: DisplayParam)
}
