package app.request;

import java.nio.charset.StandardCharsets;

public class HttpRequestBody {

    private final String contentType;
    private final byte[] content;

    private HttpRequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static HttpRequestBody create(String json) {
        return new HttpRequestBody("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }
}
