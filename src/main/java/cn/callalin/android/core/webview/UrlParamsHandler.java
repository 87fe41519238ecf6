package cn.callalin.android.core.webview;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the query parameters of the page last loaded.
 */
public class UrlParamsHandler {
    private final Map<String, String> params = new HashMap<>();

    public void handle(Uri uri) {
        params.clear();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
    }

    public String getParameter(String name) {
        return params.get(name);
    }
}
