/*
 * Keeps VideoListRepository objects in a process-wide lazy singleton, keyed by a long, so a screen
 * can receive a repository through a key instead of the object itself.
 */
package cn.callalin.android.framework.video.lib.common;

import android.util.LongSparseArray;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;

/**
 * 视频列表数据组件的缓存<br/>
 * 这里采用map的方式缓存对象，通过存储key的方式进行<code>VideoDetailActivity</code>的跳转<br/>
 */
public class VideoRepositoryCache {
    private static volatile VideoRepositoryCache instance;

    private final LongSparseArray<VideoListRepository> repositories = new LongSparseArray<>(3);

    public static VideoRepositoryCache getInstance() {
        if (instance == null) {
            synchronized (VideoRepositoryCache.class) {
                if (instance == null) {
                    instance = new VideoRepositoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * The key is the repository's hashCode widened to long, so putting the same repository twice
     * gives the same key and overwrites the entry.
     */
    public long put(VideoListRepository rep) {
        int key = rep.hashCode();
        repositories.put(key, rep);
        return key;
    }

    /**
     * 取出并从缓存中移除
     */
    public VideoListRepository take(long key) {
        VideoListRepository rep = repositories.get(key);
        repositories.remove(key);
        return rep;
    }

    /**
     * Unlike take, this leaves the entry in place so it can be read again; an unknown key gives
     * null.
     */
    public VideoListRepository get(long key) {
        return repositories.get(key);
    }
}
