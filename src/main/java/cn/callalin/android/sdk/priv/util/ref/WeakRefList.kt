/*
 * Wraps each added item in a new WeakReference, so the list does not keep items alive, and cleared
 * entries are dropped during iterator.
 */
package cn.callalin.android.sdk.priv.util.ref

import android.support.annotation.RestrictTo
import java.lang.ref.WeakReference

@RestrictTo(RestrictTo.Scope.LIBRARY)
class WeakRefList<T> : ReferenceList<T, WeakReference<T>>() {

    override fun wrap(t: T): WeakReference<T> {
        return toWeakReference(t)
    }

    fun toWeakReference(t: T): WeakReference<T> {
        return WeakReference(t)
    }

}
