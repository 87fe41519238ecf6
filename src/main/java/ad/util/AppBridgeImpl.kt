/*
 * Implements AppBridge by forwarding each call to shared utility objects such as CallalinConfig,
 * NetworkUtils, PreferenceUtils2 and UiThreadUtils. The user id is read from DomainCache on every
 * access rather than stored. post and postDelayed wrap the lambda in a Runnable that also carries
 * a stack captured at the moment of posting. A failure inside the callback can then be logged
 * together with the place it was scheduled from.
 */
package ad.util

import android.app.Activity
import android.content.SharedPreferences
import android.support.annotation.RestrictTo
import android.support.v4.content.LocalBroadcastManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.DomainCache
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AppBridgeImpl : AppBridge {

    override val localBroadcastManager: LocalBroadcastManager
        get() = CallalinConfig.getLocalBroadcastManager()

    override val userId: String?
        get() = DomainCache.getDomain2()

    override val currentActivity: Activity?
        get() = CallalinConfig.getCurrentActivity()

    /**
     * Null text is ignored entirely; otherwise the text is copied and, with showTips, a "done"
     * toast is shown through the debug helper.
     */
    override fun copy(text: String?, showTips: Boolean) {
        if (text != null) {
            CloseUtils.copy(text)
            if (showTips) {
                AdGlobals.debugHelper.showToast("done")
            }
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable()
    }

    override fun isWifiConnected(): Boolean {
        return NetworkUtils.isWifiConnected()
    }

    override fun isMobileConnected(): Boolean {
        return NetworkUtils.isMobileConnected()
    }

    override fun getSharedPrefs(name: String): SharedPreferences {
        return PreferenceUtils2.getPreferences(name)
    }

    /**
     * Null text shows nothing.
     */
    override fun showToast(text: String?) {
        if (text != null) {
            UiThreadUtils.toast(text)
        }
    }

    override fun post(run: () -> Unit) {
        // Created here but never thrown: it only records the caller's stack for the log written if
        // the callback later fails.
        val stack = RuntimeException()
        UiThreadUtils.post(PostRunnable(run, stack))
    }

    override fun postDelayed(run: () -> Unit, delay: Long) {
        val stack = RuntimeException()
        UiThreadUtils.postDelayed(DelayedRunnable(run, stack), delay)
    }

    /**
     * Any Exception from the callback is caught and not rethrown. It is written as two error logs:
     * the failure itself tagged "thread", then the posting stack tagged "main".
     */
    private class PostRunnable(private val callback: () -> Unit,
                               private val mainStack: RuntimeException) : Runnable {

        override fun run() {
            try {
                callback()
            } catch (e: Exception) {
                AdLogBuilder().error()
                        .setError(e)
                        .setLog("thread")
                        .flush()
                AdLogBuilder().error()
                        .setError(mainStack)
                        .setLog("main")
                        .flush()
            }

        }
    }

    /**
     * Behaves like PostRunnable; the delay only changes when run is called.
     */
    private class DelayedRunnable(private val callback: () -> Unit,
                                  private val mainStack: RuntimeException) : Runnable {

        override fun run() {
            try {
                callback()
            } catch (e: Exception) {
                AdLogBuilder().error()
                        .setError(e)
                        .setLog("thread")
                        .flush()
                AdLogBuilder().error()
                        .setError(mainStack)
                        .setLog("main")
                        .flush()
            }

        }
    }
}
