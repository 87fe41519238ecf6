/*
 * ConcurrentHashMap of URL query parameters that drops empty keys and values without storing them.
 * Typed put helpers turn numbers into strings, and the putIfGtZero variants skip values that are
 * not positive. addUrlParamMap appends the entries, encoded, to a given URL, and toString renders
 * them through Uri.Builder.
 */
package cn.callalin.android.framework.lib.base;

import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义ConcurrentHashMap，往map下添加键值对集合如下：
 * put,putIfGtZero,putIfNotEmpty方法
 */
public class UrlParamMap extends ConcurrentHashMap<String, String> {
    // key 和 value 为空时不添加
    @Override
    public String put(String key, String value) {
        // Returning null here also keeps null keys and values out of the ConcurrentHashMap, which
        // would throw on them; callers cannot tell a skipped put from a newly added key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        } else {
            return super.put(key, value);
        }
    }

    @Override
    public String toString() {
        Uri.Builder uriBuilder = Uri.parse("").buildUpon();
        Set<String> it = keySet();
        // Iteration order of a ConcurrentHashMap is unspecified, so the order of parameters in the
        // output can vary.
        for (String key : it) {
            uriBuilder.appendQueryParameter(key, get(key));
        }
        return uriBuilder.toString();
    }

    /**
     * 将参数添加进url
     */
    public static String addUrlParamMap(String managerUrl, UrlParamMap params) {
        // When isEmptyMap reports the map as empty, managerUrl is returned unchanged.
        if (!CollectionUtils.isEmptyMap(params)) {// 处理一下url，在url加上参数
            StringBuilder urlBuilder = new StringBuilder(managerUrl);
            for (Map.Entry<String, String> intent : params.entrySet()) {
                if (urlBuilder.indexOf("?") == -1) {// 没有参数的时候,url后面不应该再有"&"
                    urlBuilder.append("?");
                } else if (urlBuilder.indexOf("?") != urlBuilder.length() - 1) {
                    // 在Url的末位参数后面添加不为空的参数
                    urlBuilder.append("&");
                }
                // Keys and values are encoded as UTF-8 here, while managerUrl itself is used
                // exactly as given.
                urlBuilder.append(UrlUtils.encode(intent.getKey(), "UTF-8"));
                urlBuilder.append("=");
                urlBuilder.append(UrlUtils.encode(intent.getValue(), "UTF-8"));
            }
            managerUrl = urlBuilder.toString();
        }
        return managerUrl;
    }

    /**
     * 不为空才
     * 将参数
     * 放进UrlParamMap中，String
     */
    public void putIfNotEmpty(String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            put(key, value);
        }
    }

    /**
     * 将int类型数据放进UrlParamMap中
     */
    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * 大于0才会
     * 将int类型数据放进UrlParamMap中
     */
    public void putIfGtZero(String key, int value) {
        // Zero and negative values are skipped: putIfGtZero("page", 0) adds nothing, while
        // putIfGtZero("page", 3) adds "3".
        if (value > 0) {
            put(key, String.valueOf(value));
        }
    }

    /**
     * 将long类型数据放进UrlParamMap中
     */
    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /**
     * 大于0才会
     * 将long类型数据放进UrlParamMap中
     */
    public void putIfGtZero(String key, long value) {
        if (value > 0) {
            put(key, String.valueOf(value));
        }
    }

    /**
     * 将Float类型数据放进UrlParamMap中
     */
    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    /**
     * 大于0才会
     * 将Float类型数据放进UrlParamMap中
     */
    public void putIfGtZero(String key, float value) {
        // NaN does not satisfy value <= 0, so it is stored as "NaN", while 0.0f and -0.0f are
        // skipped.
        if (value <= 0) {
            return;
        }
        put(key, String.valueOf(value));
    }

}
