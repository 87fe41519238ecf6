// Stand-in for the game SDK's NetworkUtils: connectivity, and a plain HTTP GET returning the body.
package com.cmcm.cmgame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** GETs url with the given query params and headers; null on any failure or a non-200 answer. */
    public static String get(String url, Map<String, String> params, Map<String, String> headers, String charset) {
        HttpURLConnection conn = null;
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null) {
                char sep = url.contains("?") ? '&' : '?';
                for (Map.Entry<String, String> e : params.entrySet()) {
                    full.append(sep).append(java.net.URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(full.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString(charset == null ? "UTF-8" : charset);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
