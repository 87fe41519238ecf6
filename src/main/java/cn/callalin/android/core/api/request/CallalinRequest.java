package cn.callalin.android.core.api.request;

import java.util.Map;

/**
 * A request as sent: its path, headers and body.
 */
public class CallalinRequest {
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;

    CallalinRequest(String url, Map<String, String> headers, byte[] body, String contentType) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
