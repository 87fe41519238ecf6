package cn.callalin.android.core.api.cache;

public interface CacheStore {
    CacheEntry get(String key);

    void put(String key, CacheEntry entry);
}
