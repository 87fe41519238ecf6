// Stand-in for ExoPlayer's SimpleCache: a media cache in a folder.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    public final File cacheDir;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this(cacheDir, evictor, null);
    }

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, byte[] secretKey) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public void release() {
    }
}
