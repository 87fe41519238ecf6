package ad.splash2

import android.app.Activity
import android.support.annotation.RestrictTo

/**
 * For use inside this library only. Implementations load one splash ad and report the result
 * through the callback.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface SplashLoader {

    /**
     * Load splash.
     *
     * @param appId App id.
     * @param slotId Slot id.
     * @param context Activity.
     * @param timeout Timeout in milliseconds.
     * @param callback Callback.
     */
    fun load(appId: String, slotId: String, context: Activity?, timeout: Int = 2000, callback: SplashCallback)
}
