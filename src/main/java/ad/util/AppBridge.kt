/*
 * Contract through which the ad code reaches host services: broadcasts, user id, preferences,
 * current activity, clipboard, network state, toasts, and posting work to run later.
 */
package ad.util

import android.app.Activity
import android.content.SharedPreferences
import android.support.annotation.RestrictTo
import android.support.v4.content.LocalBroadcastManager

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AppBridge {

    val localBroadcastManager: LocalBroadcastManager

    val userId: String?

    fun getSharedPrefs(name: String): SharedPreferences

    val currentActivity: Activity?

    fun copy(text: String?, showTips: Boolean = true)

    fun isNetworkAvailable(): Boolean

    fun isWifiConnected(): Boolean

    fun isMobileConnected(): Boolean

    fun showToast(text: String?)

    fun post(run: () -> Unit)

    fun postDelayed(run: () -> Unit, delay: Long)
}
