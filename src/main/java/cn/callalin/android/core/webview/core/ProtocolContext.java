/*
 * Holds per-page state for one CallalinWebView: bridge page info, share key, current and entry
 * URLs, and title. It is a plain holder; Html5Controller sets the entry URL and share key, and
 * ProtocolHandler writes the title.
 */
package cn.callalin.android.core.webview.core;

import webpage.WebPageInfo;

/**
 * 只管理一个页面的上下文
 */
public class ProtocolContext {

    /**
     * Set to a fresh WebPageInfo by the constructor, so it is non-null unless setBridge(null) is
     * called.
     */
    private WebPageInfo bridge;
    private CallalinWebView callalinWebView; // 封装的控件引用
    private String shareKey; // 用于分享的key
    private String currentUrl; // 当前网址
    private String title; // 标题
    private String originalUrl; // 入口网址

    public ProtocolContext(CallalinWebView callalinWebView) {
        this.callalinWebView = callalinWebView;
        this.setBridge(new WebPageInfo());
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBridge(WebPageInfo bridge) {
        this.bridge = bridge;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public String getTitle() {
        return title;
    }

    public WebPageInfo getBridge() {
        return bridge;
    }

    public String getShareKey() {
        return shareKey;
    }

    public CallalinWebView getCallalinWebView() {
        return callalinWebView;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
