/*
 * A thread-safe map of URL query parameters that silently ignores empty keys or values. It can
 * render itself as a query string or append its entries to an existing URL. The typed put
 * overloads convert numbers with String.valueOf, and the putIfGtZero variants store a number only
 * when it is positive.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlUtils;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UrlParamMap extends ConcurrentHashMap<String, String> {
    @Override
    public String put(String key, String value) {
        // Empty or null keys and values return null and store nothing. So a blank value never
        // replaces an existing entry, and ConcurrentHashMap never sees a null, which it would
        // reject.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        } else {
            return super.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Starts from an empty Uri, so the result is only the encoded query part, such as
        // "?a=1&b=2", in the map's iteration order.
        Uri.Builder builder = Uri.parse("").buildUpon();
        Set set = ((AbstractMap) this).keySet();
        for (Object aSet : set) {
            String key = (String) aSet;
            builder.appendQueryParameter(key, get(key));
        }
        return builder.toString();
    }

    public static String addUrlParamMap(String url, UrlParamMap urlParamMap) {
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String, String> entry : urlParamMap.entrySet()) {
                // With no "?" yet, one is added; with a "?" that is not the last character, "&" is
                // added; with a trailing "?", nothing is added. For example, "list" becomes
                // "list?a=1", "list?" becomes "list?a=1", and "list?x=2" becomes "list?x=2&a=1".
                // Keys and values are encoded as UTF-8.
                if (sb.indexOf("?") == -1) {
                    sb.append("?");
                } else if (sb.indexOf("?") != sb.length() - 1) {
                    sb.append("&");
                }
                sb.append(UrlUtils.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                sb.append(UrlUtils.encode(entry.getValue(), "UTF-8"));
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * Skips empty values before put's own check, using StringUtils rather than TextUtils.
     */
    public void putIfNotEmpty(String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putIfGtZero(String key, int value) {
        if (value > 0) {
            put(key, String.valueOf(value));
        }
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void putIfGtZero(String key, long value) {
        if (value > 0) {
            put(key, String.valueOf(value));
        }
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void putIfGtZero(String key, float value) {
        // Written as a negated comparison, so NaN also passes the test and is stored as "NaN".
        if (!(value <= 0)) {
            put(key, String.valueOf(value));
        }
    }
}
