/*
 * Empty marker interface restricted to use within its own library.
 */
package cn.callalin.android.framework.lib.base;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryOnly {
}
