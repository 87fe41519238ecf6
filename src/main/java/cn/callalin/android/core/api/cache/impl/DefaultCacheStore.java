package cn.callalin.android.core.api.cache.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheStore;
import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Keeps cached answers in the app's preferences, one JSON record per key.
 */
public class DefaultCacheStore implements CacheStore {
    private static final String PREF_NAME = "callalin_api_cache";

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public CacheEntry get(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        JSONObject record = JSON.parseObject(text);
        return new CacheEntry(new ApiResponse(record.getJSONObject("response")),
                record.getLongValue("cacheTimestampMs"), record.getLongValue("checkTimestampMs"));
    }

    @Override
    public void put(String key, CacheEntry entry) {
        JSONObject record = new JSONObject();
        record.put("response", entry.getApiResponse().getJsonObject());
        record.put("cacheTimestampMs", entry.getCacheTimestampMs());
        record.put("checkTimestampMs", entry.getCheckTimestampMs());
        prefs().edit().putString(key, record.toJSONString()).apply();
    }
}
