package com.solvino.qichebaojia.lib.thirdpartyclue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlWebViewFragment;
import cn.callalin.android.core.webview.core.CallalinWebView;

/**
 * The third party's enquiry page in a web view; the listener hears how far the page has loaded.
 */
public class TpcWebViewFragment extends HtmlWebViewFragment {

    public interface OnWebViewListener {
        void onProgressChanged(WebView webView, int progress);
    }

    private OnWebViewListener onWebViewListener;

    public static TpcWebViewFragment newInstance(HtmlExtra extra) {
        if (extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
            throw new IllegalArgumentException("htmlExtra and htmlExtra's originUrl must be not null.");
        }
        TpcWebViewFragment fragment = new TpcWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("__core__extra_html__", extra);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnWebViewListener(OnWebViewListener onWebViewListener) {
        this.onWebViewListener = onWebViewListener;
    }

    @Override
    public void updateProgress(int progress) {
        super.updateProgress(progress);
        if (onWebViewListener != null) {
            onWebViewListener.onProgressChanged(getCallalinWebView(), progress);
        }
    }

    /**
     * The page's web view, or null before the page is shown.
     */
    public CallalinWebView getCallalinWebView() {
        return findWebView(getView());
    }

    private static CallalinWebView findWebView(View view) {
        if (view instanceof CallalinWebView) {
            return (CallalinWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CallalinWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
