/*
 * Wraps an inflated dialog layout holding a WebView, a practice text button and a close image, and
 * hands them out through getters. A static inflate call loads the layout, Android then calls
 * onFinishInflate once the children exist, and initView caches them in fields; the getters return
 * non-null values only after that.
 */
package com.zenranix.elrozo.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class KnowledgeGeneralDialogView extends RelativeLayout implements MvpView {

    private WebView webView;
    private TextView btnPractice;
    private ImageView btnClose;

    public KnowledgeGeneralDialogView(Context context) {
        super(context);
    }

    public KnowledgeGeneralDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralDialogView inflate(ViewGroup parent) {
        // The cast succeeds only when the root of fragment_knowledge_general_dialog_view is this
        // class; any other root type throws ClassCastException here.
        return (KnowledgeGeneralDialogView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_knowledge_general_dialog_view);
    }

    public static KnowledgeGeneralDialogView inflate(Context context) {
        return (KnowledgeGeneralDialogView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_knowledge_general_dialog_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the lookups go here and not in the
        // constructors; a view built directly with new never reaches this and keeps null fields.
        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        btnPractice = (TextView) findViewById(R.id.btn_practice);
        btnClose = (ImageView) findViewById(R.id.btn_close);
    }

    @Override
    public View getView() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    public ImageView getBtnClose() {
        return btnClose;
    }
}
