package cn.callalin.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * 在线配置：按键读取服务端下发并存于本地的配置值，未下发时返回调用方给出的默认值.
 */
public class RemoteConfig {
    private static final String PREF_NAME = "callalin_remote_config";
    private static final String KEY_ALLOWED_HOSTS = "allowed_url_hosts";
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private SharedPreferences preferences;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    void reload() {
        preferences = null;
    }

    public String getValue(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getValue(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getValue(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A URL passes while no host list is configured, or when its host is on that comma-separated list.
     */
    public boolean isUrlAllowed(String url) {
        String hosts = getValue(KEY_ALLOWED_HOSTS);
        if (hosts == null) {
            return true;
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String allowed : hosts.split(",")) {
            if (host.equals(allowed.trim()) || host.endsWith("." + allowed.trim())) {
                return true;
            }
        }
        return false;
    }
}
