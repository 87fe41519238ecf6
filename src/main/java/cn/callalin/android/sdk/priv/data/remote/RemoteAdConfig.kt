/*
 * Exposes the remote ad tuning values (rates, thresholds, keep durations) and a check on ad URLs.
 */
package cn.callalin.android.sdk.priv.data.remote

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RemoteAdConfig {
    fun getToleranceRate(): Float
    fun getImageTextThreshold(): Float
    fun getKeepDownloadSecond(): Long
    fun getDefaultKeepSecond(): Long
    fun isAdvertUrl(url: String): Boolean
}
