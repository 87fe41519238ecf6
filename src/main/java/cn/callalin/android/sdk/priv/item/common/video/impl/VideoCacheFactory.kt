/*
 * Opens one 10 MiB least-recently-used disk cache per ad and ad item under the app cache
 * directory, keeping the open instances in a map by folder key.
 */
package cn.callalin.android.sdk.priv.item.common.video.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.priv.data.AdGlobals
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
object VideoCacheFactory {

    private val caches = HashMap<String, SimpleCache>()

    fun createCache(handler: AdItemHandler?): SimpleCache {
        val id = handler?.ad?.id
        // A null id or advertId appears as the text null in the key.
        val key = "_media_cache_${id}-${handler?.adItem?.advertId}"
        // A cache already open under this key is released first, so the folder passes to the new
        // instance.
        caches[key]?.release()
        val cache = SimpleCache(
                File(AdGlobals.context.cacheDir, key),
                LeastRecentlyUsedCacheEvictor((10 * 1024 * 1024).toLong()),
                null as ByteArray?
        )
        caches[key] = cache
        return cache
    }
}
