package url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import http.NameValuePair;

public class UrlBuilder {

    private final String path;
    private final List<NameValuePair> params = new ArrayList<>();

    public UrlBuilder(String path) {
        this.path = path;
    }

    public UrlBuilder addParam(String name, Object value) {
        params.add(new NameValuePair(name, value == null ? null : String.valueOf(value)));
        return this;
    }

    public String build() {
        return build(path, params);
    }

    public static String buildUrl(String path, List<NameValuePair> params) {
        return build(path, params);
    }

    public static String build(String path, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder(path);
        if (params == null) {
            return sb.toString();
        }
        char separator = path.contains("?") ? '&' : '?';
        for (NameValuePair pair : params) {
            if (pair.getValue() == null) {
                continue;
            }
            sb.append(separator).append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    /**
     * Appends apiVersion (when not empty), then params and extraParams, to url; null values are
     * skipped, and values are URL-encoded only when encode is true.
     */
    public static void appendParams(StringBuilder url, String apiVersion, Map<String, String> params, boolean encode,
                                    Map<String, String> extraParams) {
        if (apiVersion != null && apiVersion.length() > 0) {
            append(url, "apiVersion", apiVersion, encode);
        }
        for (Map<String, String> map : Arrays.asList(params, extraParams)) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    append(url, entry.getKey(), entry.getValue(), encode);
                }
            }
        }
    }

    private static void append(StringBuilder url, String name, String value, boolean encode) {
        if (value != null) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(encode ? encode(value) : value);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
