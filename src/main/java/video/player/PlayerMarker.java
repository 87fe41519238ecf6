/*
 * Empty package-private interface restricted to library scope by @RestrictTo.
 */
package video.player;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface PlayerMarker {
}
