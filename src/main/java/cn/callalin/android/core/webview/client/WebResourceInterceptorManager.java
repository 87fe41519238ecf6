package cn.callalin.android.core.webview.client;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the web views' requests to a registered host from the app instead of the network.
 */
public class WebResourceInterceptorManager {
    private static final WebResourceInterceptorManager INSTANCE = new WebResourceInterceptorManager();

    private final Map<String, Interceptor> interceptors = new ConcurrentHashMap<>();

    public static WebResourceInterceptorManager getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(String host, Interceptor interceptor) {
        if (host != null && interceptor != null) {
            interceptors.put(host, interceptor);
        }
    }

    /**
     * The response of the interceptor registered for the URL's host; null lets the request go to
     * the network.
     */
    public WebResourceResponse intercept(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        Interceptor interceptor = host == null ? null : interceptors.get(host);
        return interceptor == null ? null : interceptor.interceptImage(url);
    }

    public interface Interceptor {
        WebResourceResponse interceptImage(String httpUrl);
    }
}
