package cn.callalin.android.core.api.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request before it is sent; interceptors may change its path and add headers.
 */
public class RequestBuilder {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final byte[] body;
    private final String contentType;

    public RequestBuilder(String url, byte[] body, String contentType) {
        this.url = url;
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public CallalinRequest build() {
        return new CallalinRequest(url, new LinkedHashMap<>(headers), body, contentType);
    }
}
