package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.cache.impl.CacheTimeParser;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStrategy;

/**
 * How answers are cached: the mode, whether caching is on, the check interval, the key, where
 * entries are kept and how long. A value left unset is taken from the default config on merge.
 */
public class CacheConfig {
    private static final long DEFAULT_CHECK_TIME_MS = 10000L;

    CacheMode cacheMode;
    Boolean cacheEnabled;
    Long checkTimeMs;
    Long timeoutMs;
    CacheKeyGenerator keyGenerator;
    CacheStore cacheStore;
    CacheStrategy cacheStrategy;
    CacheTimeParser responseParser;
    Integer maxCacheCount;

    public static CacheConfig defaultConfig() {
        return new Builder().cacheMode(CacheMode.AUTO).enable(true).checkTimeMs(DEFAULT_CHECK_TIME_MS)
                .cacheStore(new DefaultCacheStore()).cacheStrategy(new DefaultCacheStrategy()).build();
    }

    public static CacheConfig getDefaultConfig() {
        return defaultConfig();
    }

    public static CacheConfig getDefault() {
        return defaultConfig();
    }

    public static CacheConfig createDefault() {
        return defaultConfig();
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled != null && cacheEnabled;
    }

    public long getCheckTimeMs() {
        return checkTimeMs == null ? DEFAULT_CHECK_TIME_MS : checkTimeMs;
    }

    public Long getTimeoutMs() {
        return timeoutMs;
    }

    public CacheKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public String getCacheKey(String url) {
        return keyGenerator == null ? url : keyGenerator.getCacheKey(url);
    }

    /**
     * The stored answer for that URL, or null.
     */
    public CacheEntry getCache(String url) {
        return cacheStore == null ? null : cacheStore.get(getCacheKey(url));
    }

    public CacheStore getStorage() {
        return cacheStore;
    }

    public CacheTimeParser getResponseParser() {
        return responseParser;
    }

    public Integer getMaxCacheCount() {
        return maxCacheCount;
    }

    public CacheStrategy getExpirePolicy() {
        return cacheStrategy;
    }

    void putCache(String url, CacheEntry entry) {
        if (cacheStore != null) {
            cacheStore.put(getCacheKey(url), entry);
        }
    }

    CacheStrategy getCacheStrategy() {
        return cacheStrategy == null ? new DefaultCacheStrategy() : cacheStrategy;
    }

    /**
     * The values set in config, the rest from defaults.
     */
    static CacheConfig merge(CacheConfig config, CacheConfig defaults) {
        CacheConfig merged = new CacheConfig();
        CacheConfig first = config == null ? new CacheConfig() : config;
        CacheConfig second = defaults == null ? new CacheConfig() : defaults;
        merged.cacheMode = first.cacheMode != null ? first.cacheMode : second.cacheMode;
        merged.cacheEnabled = first.cacheEnabled != null ? first.cacheEnabled : second.cacheEnabled;
        merged.checkTimeMs = first.checkTimeMs != null ? first.checkTimeMs : second.checkTimeMs;
        merged.timeoutMs = first.timeoutMs != null ? first.timeoutMs : second.timeoutMs;
        merged.keyGenerator = first.keyGenerator != null ? first.keyGenerator : second.keyGenerator;
        merged.cacheStore = first.cacheStore != null ? first.cacheStore : second.cacheStore;
        merged.cacheStrategy = first.cacheStrategy != null ? first.cacheStrategy : second.cacheStrategy;
        merged.responseParser = first.responseParser != null ? first.responseParser : second.responseParser;
        merged.maxCacheCount = first.maxCacheCount != null ? first.maxCacheCount : second.maxCacheCount;
        return merged;
    }

    public static class Builder {
        private final CacheConfig config = new CacheConfig();

        public Builder cacheMode(CacheMode mode) {
            config.cacheMode = mode;
            return this;
        }

        public Builder setCacheMode(CacheMode mode) {
            return cacheMode(mode);
        }

        public Builder enable(boolean enabled) {
            config.cacheEnabled = enabled;
            return this;
        }

        public Builder cacheEnabled(boolean enabled) {
            return enable(enabled);
        }

        public Builder setCacheEnabled(boolean enabled) {
            return enable(enabled);
        }

        public Builder checkTimeMs(long checkTimeMs) {
            config.checkTimeMs = checkTimeMs;
            return this;
        }

        public Builder checkIntervalMs(long checkTimeMs) {
            return checkTimeMs(checkTimeMs);
        }

        public Builder setCacheTime(long checkTimeMs) {
            return checkTimeMs(checkTimeMs);
        }

        public Builder setTimeout(long timeoutMs) {
            config.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setKeyGenerator(CacheKeyGenerator keyGenerator) {
            config.keyGenerator = keyGenerator;
            return this;
        }

        public Builder setCacheKeyGenerator(CacheKeyGenerator keyGenerator) {
            return setKeyGenerator(keyGenerator);
        }

        public Builder setCacheKeyBuilder(CacheKeyGenerator keyGenerator) {
            return setKeyGenerator(keyGenerator);
        }

        public Builder cacheStore(CacheStore store) {
            config.cacheStore = store;
            return this;
        }

        public Builder cacheStrategy(CacheStrategy strategy) {
            config.cacheStrategy = strategy;
            return this;
        }

        public Builder cacheChecker(CacheStrategy strategy) {
            return cacheStrategy(strategy);
        }

        public Builder setStorage(CacheStore store) {
            return cacheStore(store);
        }

        public Builder setResponseParser(CacheTimeParser parser) {
            config.responseParser = parser;
            return this;
        }

        public Builder setMaxCacheCount(Integer count) {
            config.maxCacheCount = count;
            return this;
        }

        public Builder setExpirePolicy(CacheStrategy strategy) {
            return cacheStrategy(strategy);
        }

        public CacheConfig build() {
            return merge(config, null);
        }
    }
}
