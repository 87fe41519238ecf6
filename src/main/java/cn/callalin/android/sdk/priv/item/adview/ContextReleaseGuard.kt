/*
 * Ties the release of a Releasable to the destruction of the Activity it was created with. For an
 * Activity context it registers lifecycle callbacks on the global application context. When that
 * exact activity is destroyed, the callbacks release the object and unregister themselves. An
 * Application context only produces an error log, and any other context registers nothing.
 */
package cn.callalin.android.sdk.priv.item.adview

import debug.log.AdLogBuilder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 帮助AdView在内部释放资源
 */
@RestrictTo(value = [RestrictTo.Scope.LIBRARY])
internal class ContextReleaseGuard(context: Context?, toBeReleased: Releasable) {

    init {

        val finalContext = context
        // Only logs here. An Application context is not an Activity, so no callback is registered
        // for it.
        if (context != null && context is Application) {
            AdLogBuilder().setTag("destroy").setError(AdRuntimeException()).setLog("Can't release for application context:$toBeReleased").flush()
        }

        if (finalContext is Activity) {
            AdGlobals.context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {
                    // Callbacks fire for every activity in the app, so the identity check narrows
                    // them to the watched one.
                    if (finalContext === activity) {
                        AdLogBuilder().setTag("destroy").setLog("Page closed,release:$toBeReleased").flush()
                        toBeReleased.release()
                        // Unregistering drops the callback's references to the activity and to the
                        // released object.
                        AdGlobals.context.unregisterActivityLifecycleCallbacks(this)
                    }
                }
            })
        }
    }
}
