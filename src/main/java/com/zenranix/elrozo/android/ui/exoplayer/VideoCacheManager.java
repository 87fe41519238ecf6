package com.zenranix.elrozo.android.ui.exoplayer;

import cn.callalin.android.core.config.CallalinConfig;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The one video cache the players share: at most 200 MB under the app's cache directory, least
 * recently used files evicted first.
 */
public class VideoCacheManager {
    private static final long MAX_BYTES = 200L * 1024 * 1024;
    private static Cache cache;

    private VideoCacheManager() {
    }

    public static synchronized Cache getCache() {
        if (cache == null) {
            File dir = new File(CallalinConfig.getContext().getCacheDir(), "exo_video");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_BYTES));
        }
        return cache;
    }
}
