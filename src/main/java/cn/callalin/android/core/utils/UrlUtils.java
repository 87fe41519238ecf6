package cn.callalin.android.core.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding that gives back the input when the charset is unknown.
 */
public class UrlUtils {

    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }

    public static String urlEncode(String text, String charset) {
        return encode(text, charset);
    }

    public static String urlEncodeValue(String text, String charset) {
        return encode(text, charset);
    }

    public static String decode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }
}
