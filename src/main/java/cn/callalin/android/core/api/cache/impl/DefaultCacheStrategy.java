package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheStrategy;

/**
 * Keeps an answer for the "cacheTime" seconds it names (a day when absent) and checks it again
 * after the config's check time.
 */
public class DefaultCacheStrategy implements CacheStrategy {
    private static final long DEFAULT_CACHE_MS = 24 * 60 * 60 * 1000L;

    @Override
    public CacheEntry createEntry(ApiResponse response, long checkTimeMs) {
        long now = System.currentTimeMillis();
        Long cacheSeconds = response.getJsonObject().getLong("cacheTime");
        long cacheMs = cacheSeconds == null || cacheSeconds <= 0 ? DEFAULT_CACHE_MS : cacheSeconds * 1000L;
        return new CacheEntry(response, now + cacheMs, now + checkTimeMs);
    }
}
