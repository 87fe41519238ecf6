/*
 * Holds one ad's content as the SDK received it: images, text, app-install details, video, deep
 * links, source SDK identity and raw JSON. Every field is nullable and mutable, defaulting to
 * null.
 */
package cn.callalin.android.sdk.priv.data

import android.support.annotation.RestrictTo

/**
 * ProxyDataPoster copies every field into its request body, renaming parserVersion to pv.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ProxyData(
        var image: String? = null,
        var title: String? = null,
        var subTitle: String? = null,
        var packageName: String? = null,
        var apkUrl: String? = null,
        var appName: String? = null,
        var url: String? = null,
        var videoUrl: String? = null,
        var videoImage: String? = null,
        var rewardFinalPage: String? = null,
        var sdkVersion: String? = null,
        var sdkName: String? = null,
        var deepLinkUrl: String? = null,
        var deepLinkFallbackUrl: String? = null,
        var rawJson: String? = null,
        var parserVersion: String? = null)
