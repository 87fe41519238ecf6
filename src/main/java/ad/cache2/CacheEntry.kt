/*
 * Holds a cached value with an absolute expiry time, fixed when the entry is constructed.
 */
package ad.cache2

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class CacheEntry(cacheMs: Long, val value: Any) {
    val expireTime = System.currentTimeMillis() + cacheMs
    var key: String? = null
}
