/*
 * Contract for sending one track URL; NetworkTrackSender sends it over HTTP.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

/**
 * track URL 调用器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface TrackSender {

    fun send(url: String)
}
