/*
 * Keeps a process-wide in-memory map of ad entries keyed by non-empty strings, guarded by the
 * object's lock. Entries leave the map when removed or taken, or on lookup when their value is an
 * Expirable whose isValid is false. A sweep every 30 seconds on the main looper also drops entries
 * past expireTime. get does not compare expireTime, so an entry can outlive its expiry until the
 * next sweep.
 */
package ad.cache2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
object CacheManager {

    /**
     * Each delivered message sweeps and then posts the next one, so the single message from init
     * keeps the cleanup loop alive.
     */
    private val cacheHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        removeExpired()
        scheduleCleanup()
        false
    })

    private val cache = mutableMapOf<String, CacheEntry>()

    /**
     * The first access to the object starts the cleanup loop.
     */
    init {
        scheduleCleanup()
    }

    fun put(key: String, cacheItem: CacheEntry): Boolean {
        synchronized(this) {
            return if (StringUtils.isEmpty(key)) {
                false
            } else {
                // An existing entry under the same key is replaced without notice.
                cacheItem.key = key
                cache[key] = cacheItem
                LogUtils.e("advert_video", "cache $key success(${cacheItem.value.javaClass.simpleName})")
                true
            }
        }
    }

    fun putIfAbsent(key: String, cacheItem: CacheEntry): Boolean {
        // get has already evicted an invalid Expirable, so such a key counts as absent and gets
        // the new item.
        return get(key)?.let { false } ?: put(key, cacheItem)
    }

    fun getValue(key: String): Any? {
        return get(key)?.let { it.value }
    }

    fun get(key: String): CacheEntry? {
        if (StringUtils.isEmpty(key)) {
            return null
        }

        synchronized(this) {
            return cache[key]?.let {
                // The lock is reentrant, so remove can take it again while get holds it. The
                // caller sees null exactly as for a missing key.
                if (isValidItem(it.value)) {
                    remove(key)
                    null
                } else {
                    it
                }
            }
        }
    }

    /**
     * If get already evicted the entry, remove finds nothing and logs a failure while take returns
     * null.
     */
    fun take(key: String): CacheEntry? {
        val result = get(key)
        remove(key)
        return result
    }

    fun remove(key: String): CacheEntry? {
        synchronized(this) {
            return if (StringUtils.isEmpty(key)) {
                null
            } else {
                val result = cache.remove(key)
                if (result == null) {
                    LogUtils.e("advert_video", "remove cache $key fail")
                } else {
                    LogUtils.e("advert_video", "remove cache $key success")
                }
                result
            }
        }
    }

    /**
     * Removal goes through the iterator so the map can shrink while it is walked. Example: an
     * entry made at time t with cacheMs 60000 is dropped by the first sweep at or after t+60000,
     * up to 30 s later.
     */
    private fun removeExpired() {
        synchronized(this) {
            val now = System.currentTimeMillis()
            val iterator = cache.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val value = entry.value
                if (isValidItem(value.value)) {
                    iterator.remove()
                    LogUtils.e("advert_video", "invalid removed")
                } else {
                    if (now >= value.expireTime) {
                        iterator.remove()
                        LogUtils.e("advert_video", "removed")
                    }
                }
            }
        }
    }

    private fun scheduleCleanup() {
        // Messages are sent every 30000 ms.
        cacheHandler.sendMessageDelayed(Message.obtain(), 30 * 1000)
    }

    // true when the item is an Expirable that is no longer valid
    private fun isValidItem(item: Any?): Boolean {
        return when (item) {
            is Expirable -> !item.isValid
            else -> false
        }
    }
}
