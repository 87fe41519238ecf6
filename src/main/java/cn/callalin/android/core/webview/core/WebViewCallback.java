package cn.callalin.android.core.webview.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What a {@link CallalinWebView} reports to the page that holds it. A method returning true has
 * handled the event; false leaves it to the web view.
 */
public interface WebViewCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceiveTitle(String title);

    void onProgressChanged(WebView view, int newProgress);

    boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * The handler waits until this proceeds or cancels it.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
