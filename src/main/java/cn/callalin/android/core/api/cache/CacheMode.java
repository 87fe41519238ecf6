package cn.callalin.android.core.api.cache;

/**
 * AUTO: a cached answer until its check time, then the server, the cache again if that fails.
 * REMOTE_FIRST: the server, the cache if that fails. CACHE_ONLY: the cache alone.
 */
public enum CacheMode {
    AUTO, REMOTE_FIRST, CACHE_ONLY
}
