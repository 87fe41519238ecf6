/*
 * Stateless receiver for the listener extensions; instance returns the object itself and is
 * exposed statically for Java.
 */
package cn.callalin.android.sdk.priv.logic.listener

import android.support.annotation.RestrictTo

/**
 * 广告里面所有监听的集合，针对的是所有广告View
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdListenerHub {
    @JvmStatic
    val instance: AdListenerHub
        get() = this
}
