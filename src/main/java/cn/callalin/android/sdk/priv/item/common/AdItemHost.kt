/*
 * Holds the activity or fragment hosting an ad item together with its listener, and resolves a
 * context from them.
 */
package cn.callalin.android.sdk.priv.item.common

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.support.annotation.RestrictTo
import ad.util.AdUtils
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.priv.data.AdGlobals

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemHost(
    var activity: Activity?,
    var fragment: Fragment? = null,
    var fragmentV4: android.support.v4.app.Fragment? = null
) {

    /**
     * Checks in order: the activity, returned as is; the framework fragment's activity; then the
     * support fragment's activity, each of the last two only when AdUtils.isContextAlive accepts
     * it; otherwise AdGlobals.context, so a fragment whose activity is gone falls back to the
     * global context.
     */
    val context: Context get() {
        val value = activity
        if (value != null) {
            return value
        }
        val value2 = fragment
        if (value2 != null) {
            val activity = value2.activity
            if (AdUtils.isContextAlive(activity)) {
                return activity!!
            }
        }
        val value3 = fragmentV4
        if (value3 != null) {
            val activity = value3.activity
            if (AdUtils.isContextAlive(activity)) {
                return activity!!
            }
        }

        return AdGlobals.context
    }

    var adListener: AdListener? = null

}
