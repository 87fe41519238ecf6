package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;

/**
 * Reads the seconds the server allows between checks from an answer's "checkTime", 10 when absent.
 */
public class CacheTimeParser {
    private static final long DEFAULT_CHECK_SECONDS = 10;

    public long parseCacheTime(ApiResponse response) {
        Long seconds = response == null ? null : response.getJsonObject().getLong("checkTime");
        return seconds == null || seconds <= 0 ? DEFAULT_CHECK_SECONDS : seconds;
    }
}
