package cn.callalin.android.core.webview.client;

/**
 * Tells the web view's own error page from a loaded page.
 */
public class WebClientHelper {

    public static boolean isErrorPageUrl(String url) {
        return url == null || url.startsWith("about:") || url.startsWith("data:");
    }
}
