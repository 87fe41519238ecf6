package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * Decides how long a fresh answer is kept and when it is checked again.
 */
public interface CacheStrategy {
    CacheEntry createEntry(ApiResponse response, long checkTimeMs);
}
