package cn.callalin.android.core.webview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.client.WebResourceInterceptorManager;
import navigation.UrlRouter;
import urlcheck.UrlChecker;

/**
 * The app's web view: JavaScript and storage on, page events handed to its {@link WebViewCallback},
 * registered hosts answered by {@link WebResourceInterceptorManager}, and its creation and
 * destruction told to {@link PageLifecycleManager}. A page calls a bridge with
 * prompt(bridgeUrl, callbackName): a sync call is answered by the prompt with its callback's data;
 * an async one (async=true) runs off the main thread, and its answer, like any a bridge hands on
 * later, is passed to the page's function of that callback name. A bridge URL the page loads is
 * run with no answer; a link the app has a route for is opened by the app.
 */
public class CallalinWebView extends WebView {
    private WebViewCallback callback;
    private boolean destroyed;
    private final ProtocolContext protocolContext = new ProtocolContext(this);
    private final ProtocolHandler protocolHandler = new ProtocolHandler();

    public CallalinWebView(Context context) {
        this(context, null);
    }

    public CallalinWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CallalinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
        PageLifecycleManager.getInstance().notifyCreated(getWebViewId());
        for (JsBridge bridge : ThirdJsBridgeManager.getInstance().getInitBridges()) {
            protocolHandler.addBridge(bridge);
        }
        protocolHandler.setListener(new GuidePopupChecker() {
            @Override
            public void onProtocolDataChanged() {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverCallbackData();
                    }
                });
            }
        });
    }

    private void deliverCallbackData() {
        String data;
        while (!destroyed && (data = protocolHandler.pollCallbackData()) != null) {
            evaluateJavascript("(function(r){var f=window[r.callback];if(typeof f==='function'){f(r.data);}})("
                    + data + ")", null);
        }
    }

    private boolean callBridge(final String url, final String callbackId, JsPromptResult result) {
        if (!UrlChecker.isCallalinScheme(url)) {
            return false;
        }
        if (UrlChecker.isAsyncProtocol(url)) {
            protocolHandler.bindCallback(url, protocolContext, callbackId);
            final String tag = getWebViewId();
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    String data = protocolHandler.invokeBridge(url, callbackId, tag);
                    if (data != null) {
                        protocolHandler.dispatchCallback(url, data);
                    }
                }
            });
            result.confirm();
        } else {
            deliverCallbackData();
            protocolHandler.bindCallback(url, protocolContext, callbackId);
            result.confirm(protocolHandler.pollCallbackData());
        }
        return true;
    }

    public ProtocolContext getProtocolContext() {
        return protocolContext;
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    /**
     * The address of the page being loaded, as the bridges see it.
     */
    public void setLoadUrlForInject(String url) {
        protocolContext.setCurrentUrl(url);
    }

    public void addBridge(JsBridge bridge) {
        protocolHandler.addBridge(bridge);
    }

    public void setWebViewController(WebViewCallback callback) {
        this.callback = callback;
    }

    private String getWebViewId() {
        return String.valueOf(hashCode());
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            callback = null;
            PageLifecycleManager.getInstance().notifyDestroyed(getWebViewId());
        }
        super.destroy();
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (callback != null) {
                callback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (callback != null) {
                callback.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (UrlChecker.isSyncProtocol(url)) {
                protocolHandler.executeUrl(url);
                return true;
            } else if (!UrlChecker.isCallalinScheme(url) && UrlRouter.openUrl(url, false)) {
                return true;
            }
            return callback != null && callback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callback == null || !callback.onReceivedError(view, errorCode, description, failingUrl)) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (callback != null) {
                callback.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = WebResourceInterceptorManager.getInstance().intercept(url);
            return response != null ? response : super.shouldInterceptRequest(view, url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return callBridge(message, defaultValue, result) || super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (callback != null) {
                callback.onReceiveTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (callback != null) {
                callback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return callback != null && callback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * Called by web views older than Lollipop, which have no onShowFileChooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (callback != null) {
                callback.openFileChooser(uploadMsg, acceptType, capture);
            } else {
                uploadMsg.onReceiveValue(null);
            }
        }
    }
}
