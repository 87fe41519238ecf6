package url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
