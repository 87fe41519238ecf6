package cn.callalin.android.core.webview.core;

/**
 * Hears when a web page is created and destroyed; the id is its web view's.
 */
public interface PageLifecycleListener {
    void onPageCreated(String webViewId);

    void onPageDestroyed(String webViewId);
}
