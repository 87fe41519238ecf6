package cn.callalin.android.core.webview.core;

/**
 * Told when a bridge has queued new callback data for the page.
 */
public interface GuidePopupChecker {

    void onProtocolDataChanged();
}
