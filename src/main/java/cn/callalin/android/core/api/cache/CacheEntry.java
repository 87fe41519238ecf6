package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * A cached answer, usable until cacheTimestampMs and due for a new request from checkTimestampMs.
 */
public class CacheEntry {
    private final ApiResponse apiResponse;
    private final long cacheTimestampMs;
    private final long checkTimestampMs;

    public CacheEntry(ApiResponse apiResponse, long cacheTimestampMs, long checkTimestampMs) {
        this.apiResponse = apiResponse;
        this.cacheTimestampMs = cacheTimestampMs;
        this.checkTimestampMs = checkTimestampMs;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public long getCacheTimestampMs() {
        return cacheTimestampMs;
    }

    public long getCheckTimestampMs() {
        return checkTimestampMs;
    }
}
