package cursor;

import paging.PageCursorRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CursorUrlUtil {

    public static void appendCursor(StringBuilder url, PageCursorRequest request) {
        if (url == null || request == null || request.getCursor() == null || request.getCursor().length() == 0) {
            return;
        }
        url.append(url.indexOf("?") < 0 ? '?' : '&').append("cursor=").append(encode(request.getCursor()));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
