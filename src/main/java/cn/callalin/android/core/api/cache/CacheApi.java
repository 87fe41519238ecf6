package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * An API client whose GET answers are cached as its {@link CacheConfig} says.
 */
public abstract class CacheApi extends ApiClient {
    protected CacheConfig defaultCacheConfig;

    public CacheApi() {
        this(CacheConfig.defaultConfig());
    }

    public CacheApi(CacheConfig cacheConfig) {
        this.defaultCacheConfig = CacheConfig.merge(cacheConfig, CacheConfig.defaultConfig());
    }

    public static CacheConfig mergeConfig(CacheConfig config, CacheConfig defaults) {
        return CacheConfig.merge(config, defaults);
    }

    protected CacheConfig doMergeConfig(CacheConfig config) {
        return CacheConfig.merge(config, CacheConfig.merge(defaultCacheConfig, CacheConfig.defaultConfig()));
    }

    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return httpGet(defaultCacheConfig, url);
    }

    protected ApiResponse httpGet(CacheConfig cacheConfig, String url) throws ApiException, HttpException, InternalException {
        CacheConfig config = doMergeConfig(cacheConfig);
        if (!config.isCacheEnabled()) {
            return super.httpGet(url);
        }
        long now = System.currentTimeMillis();
        CacheEntry cached = config.getCache(url);
        boolean usable = cached != null && cached.getCacheTimestampMs() >= now;
        CacheMode mode = config.getCacheMode() == null ? CacheMode.AUTO : config.getCacheMode();
        if (mode == CacheMode.CACHE_ONLY) {
            if (!usable) {
                throw new HttpException("no cache for " + url);
            }
            return cached.getApiResponse();
        }
        if (mode == CacheMode.AUTO && usable && cached.getCheckTimestampMs() > now) {
            return cached.getApiResponse();
        }
        try {
            ApiResponse response = super.httpGet(url);
            config.putCache(url, config.getCacheStrategy().createEntry(response, config.getCheckTimeMs()));
            return response;
        } catch (HttpException e) {
            if (usable) {
                return cached.getApiResponse();
            }
            throw e;
        }
    }
}
