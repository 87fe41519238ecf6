package cn.callalin.drunkremind.android.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlParamUtils {
    /**
     * The value of a parameter of a query string such as "city=110000&brand=3", or of a full url;
     * null when absent.
     */
    public static String getParam(String query, String key) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(key)) {
            return null;
        }
        String url = query.contains("?") ? query : "?" + query;
        return Uri.parse(url).getQueryParameter(key);
    }
}
