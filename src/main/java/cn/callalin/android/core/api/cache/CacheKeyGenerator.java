package cn.callalin.android.core.api.cache;

/**
 * Turns a request URL into the key its answer is cached under.
 */
public interface CacheKeyGenerator {
    String getCacheKey(String url);
}
