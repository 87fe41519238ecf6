package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlRouter {

    private static final Map<String, ProtocolHub.ProtocolHandler> handlers = new ConcurrentHashMap<>();
    /**
     * The app's links name one route under several hosts; a link whose host has no route goes to
     * the first route registered for its path.
     */
    private static final Map<String, ProtocolHub.ProtocolHandler> pathHandlers = new ConcurrentHashMap<>();

    public static void register(String url, ProtocolHub.ProtocolHandler handler) {
        handlers.put(keyOf(url), handler);
        String path = Uri.parse(url).getPath();
        if (path != null && path.length() > 1) {
            pathHandlers.putIfAbsent(path, handler);
        }
    }

    public static void add(String url, ProtocolHub.ProtocolHandler handler) {
        register(url, handler);
    }

    public static void registerHandler(String url, ProtocolHub.ProtocolHandler handler) {
        register(url, handler);
    }

    public static boolean isSupportedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String key : handlers.keySet()) {
            if (path.equals(Uri.parse(key).getPath())) {
                return true;
            }
        }
        return false;
    }

    public static boolean navigate(String url) {
        return navigate(currentContext(), url, true);
    }

    public static boolean navigate(String url, boolean openWebIfUnhandled) {
        return navigate(currentContext(), url, openWebIfUnhandled);
    }

    public static boolean navigate(Context context, String url) {
        return navigate(context, url, true);
    }

    public static boolean open(String url) {
        return navigate(url);
    }

    public static boolean open(Context context, String url) {
        return navigate(context, url, true);
    }

    public static boolean open(Context context, String url, String title) {
        return navigate(context, url, true, title);
    }

    public static boolean open(Context context, HtmlExtra extra) {
        return open(context, extra.getOriginUrl(), extra.getTitle());
    }

    public static boolean openUrl(String url) {
        return navigate(url);
    }

    public static boolean openUrl(String url, boolean openWebIfUnhandled) {
        return navigate(url, openWebIfUnhandled);
    }

    public static boolean openUrl(Context context, String url) {
        return navigate(context, url, true);
    }

    public static boolean openUrl(Context context, String url, String title) {
        return navigate(context, url, true, title);
    }

    private static boolean navigate(Context context, String url, boolean openWebIfUnhandled) {
        return navigate(context, url, openWebIfUnhandled, null);
    }

    /**
     * A link no route takes: an http(s) page or one of the app's own asset pages opens in the app's
     * own web screen, any other scheme goes to the system.
     */
    private static boolean navigate(Context context, String url, boolean openWebIfUnhandled, String title) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        ProtocolHub.ProtocolHandler handler = handlers.get(keyOf(url));
        String path = Uri.parse(url).getPath();
        if (handler == null && path != null) {
            handler = pathHandlers.get(path);
        }
        if (handler != null) {
            return handler.start(context, url);
        }
        if (!openWebIfUnhandled) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || url.startsWith("file:///android_asset/")) {
            HTML5Activity.open(context, new HtmlExtra.Builder().setUrl(url).setTitle(title).build());
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Context currentContext() {
        Activity activity = CallalinConfig.getCurrentActivity();
        return activity != null ? activity : CallalinConfig.getContext();
    }

    private static String keyOf(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
    }
}
