package cn.callalin.android.core.webview.core;

import webpage.WebPageInfo;

/**
 * What the loaded page says about itself: its document title, and the description its bridge
 * gave.
 */
public class JsBridgeManager {
    private final CallalinWebView webView;

    public JsBridgeManager(CallalinWebView webView) {
        this.webView = webView;
    }

    public String getInfoTitle() {
        return webView.getTitle();
    }

    public String getInfoContent() {
        WebPageInfo info = webView.getProtocolContext().getBridge();
        return info == null ? null : info.getDescription();
    }
}
