package cn.callalin.android.core.webview;

import android.net.Uri;

/**
 * Reads the page settings a web page's URL carries in its query.
 */
public class WebUrlHelper {
    private static final String SHARE_KEY = "shareKey";
    private static final String SHARE_URL = "shareUrl";
    private static final String INJECT_URL = "mc-web-inject-url";
    private static final String HANDLE_BACK = "mc-web-handle-back";
    private static final String SOURCE = "source";
    private static final String CONFIRM = "confirm";
    private static final String CLOSE_PATH = "/close";

    public static String getShareKey(Uri uri) {
        return query(uri, SHARE_KEY);
    }

    public static String getInfoKey(String url) {
        return url == null ? null : getShareKey(Uri.parse(url));
    }

    /**
     * The URL to share for a page: its shareUrl parameter, or the page itself.
     */
    public static String getInfoUrl(String url) {
        if (url == null) {
            return null;
        }
        String shareUrl = query(Uri.parse(url), SHARE_URL);
        return shareUrl != null ? shareUrl : url;
    }

    public static String getInjectUrl(Uri uri) {
        String injectUrl = query(uri, INJECT_URL);
        return injectUrl != null ? injectUrl : uri.toString();
    }

    public static boolean isCloseUrl(Uri uri) {
        return CLOSE_PATH.equals(uri.getPath());
    }

    public static boolean shouldHandleBack(Uri uri) {
        return "true".equals(query(uri, HANDLE_BACK));
    }

    public static String getSource(Uri uri) {
        return query(uri, SOURCE);
    }

    /**
     * A call asks for confirmation unless the URL says confirm=false.
     */
    public static boolean needConfirm(Uri uri) {
        return !"false".equals(query(uri, CONFIRM));
    }

    private static String query(Uri uri, String name) {
        return uri != null && uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }
}
