/*
 * Stores items as themselves and matches them by equals, so unwrap never yields null and iterator
 * never prunes an entry.
 */
package cn.callalin.android.sdk.priv.util.ref

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StrongRefList<T> : RefList<T, T>() {

    override fun wrap(t: T): T {
        return t
    }

    override fun unwrap(r: T): T? {
        return r
    }

    override fun matches(r: T, t: T): Boolean {
        return r == t
    }

}
