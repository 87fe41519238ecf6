/*
 * Marks whether a click opens a web page or downloads an app.
 */
package cn.callalin.android.sdk.priv.tencent

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class TencentClickType {
    OPEN_WEB, DOWNLOAD
}
