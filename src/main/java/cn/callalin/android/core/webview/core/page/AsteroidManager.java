package cn.callalin.android.core.webview.core.page;

import android.content.Context;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlWebViewFragment;
import navigation.UrlRouter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-app pages ("asteroids"): each app id is registered with its host, and a page URL is
 * opened through the app's router.
 */
public class AsteroidManager {
    private static final AsteroidManager INSTANCE = new AsteroidManager();

    private final Map<String, Long> appIdsByHost = new ConcurrentHashMap<>();

    public static AsteroidManager getInstance() {
        return INSTANCE;
    }

    public void register(long appId, String host) {
        appIdsByHost.put(host, appId);
    }

    public void registerApp(long appId, String host) {
        register(appId, host);
    }

    public boolean isRegisteredHost(String host) {
        return host != null && appIdsByHost.containsKey(host);
    }

    public boolean openUrl(Context context, String url) {
        return UrlRouter.openUrl(context, url);
    }

    public boolean openPage(Context context, String url) {
        return openUrl(context, url);
    }

    /**
     * No asteroid container is in this app: answers false, so the web page that asked shows the
     * page itself (handing it to the router would open another web page with the same URL).
     */
    public boolean openAsteroid(Context context, String url) {
        return false;
    }

    public boolean launch(Context context, String url) {
        return openUrl(context, url);
    }

    /**
     * The page of an asteroid URL as a fragment to embed in a screen that has its own title bar.
     */
    public HtmlWebViewFragment newFragment(String url) {
        return HtmlWebViewFragment.newInstance(new HtmlExtra.Builder().setUrl(url).setShowTitleBar(false).build());
    }
}
