package cn.callalin.android.core.webview.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners of every {@link CallalinWebView} created and destroyed.
 */
public class PageLifecycleManager {
    private static final PageLifecycleManager INSTANCE = new PageLifecycleManager();

    private final List<PageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static PageLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PageLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void notifyCreated(String webViewId) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPageCreated(webViewId);
        }
    }

    void notifyDestroyed(String webViewId) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPageDestroyed(webViewId);
        }
    }
}
