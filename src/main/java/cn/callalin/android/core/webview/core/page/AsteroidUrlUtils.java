package cn.callalin.android.core.webview.core.page;

import android.net.Uri;

/**
 * An asteroid URL is one whose host an in-app page was registered with.
 */
public class AsteroidUrlUtils {

    public static boolean isAsteroidUrl(String url) {
        return url != null && AsteroidManager.getInstance().isRegisteredHost(Uri.parse(url).getHost());
    }
}
