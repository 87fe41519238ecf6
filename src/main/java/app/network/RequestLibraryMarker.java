package app.network;

import android.support.annotation.RestrictTo;

/**
 * 仅限库内部使用的标记接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RequestLibraryMarker {
}
