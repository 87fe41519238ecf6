/*
 * Implements unwrap and matches for Reference wrappers through open hooks. A cleared reference
 * unwraps to null, and because its get() is null it matches no item that add or remove accept.
 */
package cn.callalin.android.sdk.priv.util.ref

import android.support.annotation.RestrictTo
import java.lang.ref.Reference

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class ReferenceList<T, R : Reference<T>> : RefList<T, R>() {

    override fun unwrap(r: R): T? {
        return getReferent(r)
    }

    override fun matches(r: R, t: T): Boolean {
        return matchesReferent(r, t)
    }

    open fun getReferent(w: R): T? {
        return w.get()
    }

    open fun matchesReferent(it: R, t: T): Boolean {
        return it.get() == t
    }

}
