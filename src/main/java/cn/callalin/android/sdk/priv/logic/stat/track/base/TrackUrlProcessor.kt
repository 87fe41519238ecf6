/*
 * Contract for turning a raw track URL into the URL that is actually requested.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

/**
 * 处理 Track URL
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface TrackUrlProcessor {

    fun buildTrackUrl(url: String): String

}
