/*
 * Contract for producing a signed form of a URL from the URL and a sign key.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

/**
 *  URL 签名器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface UrlSigner {

    fun buildSignedUrl(url: String, signKey: String): String
}
