/*
 * Anything that fires its tracking when track is called.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

/**
 * 可执行 track 的对象。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface Trackable {

    fun track()
}
