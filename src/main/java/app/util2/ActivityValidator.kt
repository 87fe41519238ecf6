/*
 * Decides whether a context is still usable. It unwraps ContextWrapper layers to find an Activity,
 * then checks whether that Activity is finishing or destroyed.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ActivityValidator {
    /**
     * A context with no Activity underneath, such as an Application, counts as alive; only null
     * counts as dead.
     */
    fun isActivityAlive(context: Context?): Boolean {
        val activity = findActivity(context)
        if (activity != null) return !isFinished(activity)
        return context != null
    }

    private fun isFinished(activity: Activity?): Boolean {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity == null || activity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
    }

    private fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) return context
        // Recursion unwraps nested wrappers until it reaches an Activity or a context that is not
        // a wrapper.
        if (context is ContextWrapper) return findActivity(context.baseContext)
        return null
    }
}
