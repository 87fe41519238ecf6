/*
 * Holds an ad space id with optional string tags, open for subclassing.
 */
package app.ad.params

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal open class SpaceParams(
        val spaceId: Long,
        val tags: Map<String, String>?
)
