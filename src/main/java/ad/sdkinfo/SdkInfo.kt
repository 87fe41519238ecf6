/*
 * Returns fixed identifying strings for this SDK: a version, an internal name and a display name.
 */
package ad.sdkinfo

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object SdkInfo {
    fun getSdkVersion(): String = "2019_05_31_1.0"
    fun getSdkName(): String = "baidu"
    fun getDisplayName(): String = "百度"
}
