/*
 * Wraps each added item in a new SoftReference, so an entry is pruned once the collector has
 * cleared it under memory pressure.
 */
package cn.callalin.android.sdk.priv.util.ref

import android.support.annotation.RestrictTo
import java.lang.ref.SoftReference

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SoftRefList<T> : ReferenceList<T, SoftReference<T>>() {

    override fun wrap(t: T): SoftReference<T> {
        return toSoftReference(t)
    }

    fun toSoftReference(t: T): SoftReference<T> {
        return SoftReference(t)
    }

}
