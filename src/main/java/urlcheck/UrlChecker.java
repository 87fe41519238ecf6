package urlcheck;

import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;

/**
 * Tells the app's own bridge URLs from web addresses. A bridge URL names its bridge as host
 * (a host under luban.callalin.cn, or any host of an "mc-" scheme) and its function as path; it is
 * answered later when it carries async=true.
 */
public class UrlChecker {
    private static final String BRIDGE_HOST_SUFFIX = "luban.callalin.cn";
    private static final String BRIDGE_SCHEME_PREFIX = "mc-";
    private static final String CLOSE_BUTTON = "mc-web-close-button";

    public static boolean isCallalinScheme(String url) {
        Uri uri = parse(url);
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return (scheme != null && scheme.startsWith(BRIDGE_SCHEME_PREFIX))
                || uri.getHost().endsWith(BRIDGE_HOST_SUFFIX);
    }

    public static boolean isValidProtocol(String url) {
        Uri uri = parse(url);
        return uri != null && StringUtils.isNotEmpty(uri.getHost()) && StringUtils.isNotEmpty(uri.getPath());
    }

    public static boolean isAsyncProtocol(String url) {
        Uri uri = parse(url);
        return isValidProtocol(url) && uri.isHierarchical() && "true".equals(uri.getQueryParameter("async"));
    }

    public static boolean isSyncProtocol(String url) {
        return isCallalinScheme(url) && isValidProtocol(url) && !isAsyncProtocol(url);
    }

    /**
     * A page shows the close button unless its URL says mc-web-close-button=false.
     */
    public static boolean canShowCloseButton(String url) {
        Uri uri = parse(url);
        return uri == null || !uri.isHierarchical() || !"false".equals(uri.getQueryParameter(CLOSE_BUTTON));
    }

    public static String parseBridgeName(String url) {
        Uri uri = parse(url);
        return uri == null ? null : uri.getHost();
    }

    public static String appendCallback(String url, String callbackId) {
        return url + (url.contains("?") ? "&" : "?") + "callback=" + Uri.encode(callbackId);
    }

    private static Uri parse(String url) {
        return StringUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
