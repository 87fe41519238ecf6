/*
 * Signs track URLs by handing the URL and sign key to RequestUtils.buildFullUrl with an empty
 * base.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

import request.RequestUtils

/**
 * 默认的 URL 签名器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultUrlSigner : UrlSigner {
    override fun buildSignedUrl(url: String, signKey: String): String = RequestUtils.buildFullUrl("", url, signKey, null)
}
