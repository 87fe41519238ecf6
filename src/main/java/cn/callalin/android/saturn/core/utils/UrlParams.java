package cn.callalin.android.saturn.core.utils;

import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;

/**
 * 协议地址的查询参数，缺少或不合格式时取默认值
 */
public class UrlParams {

    private final Uri uri;

    private UrlParams(Uri uri) {
        this.uri = uri;
    }

    /**
     * 地址为空或无法解析时返回 null
     */
    public static UrlParams fromUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new UrlParams(Uri.parse(url));
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        String value = uri.getQueryParameter(key);
        return value == null ? defaultValue : value;
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = uri.getQueryParameter(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * 参数为 true 或 1 时为真
     */
    public boolean getFlag(String key) {
        String value = uri.getQueryParameter(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
