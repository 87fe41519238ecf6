/*
 * Holds a text-style knowledge card: a nested KnowledgeGeneralTitleView, a text field, an icon, a
 * summary with its mask and a practice button. As in the other views here, inflate loads the
 * layout, onFinishInflate triggers initView, and the getters then hand out the cached children;
 * before inflation finishes they return null.
 */
package com.zenranix.elrozo.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class KnowledgeGeneralStyleTextView extends RelativeLayout implements MvpView {

    private KnowledgeGeneralTitleView titleMask;
    /**
     * This field is a TextView, so the layout must hold a TextView under web_view; a WebView there
     * would throw ClassCastException in initView, because WebView is not a TextView subclass.
     */
    private TextView webView;
    private ImageView icon;
    private TextView knowledgeSummary;
    private TextView btnPractice;
    private View summaryMask;

    public KnowledgeGeneralStyleTextView(Context context) {
        super(context);
    }

    public KnowledgeGeneralStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralStyleTextView inflate(ViewGroup parent) {
        return (KnowledgeGeneralStyleTextView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_knowledge_general_style_show);
    }

    public static KnowledgeGeneralStyleTextView inflate(Context context) {
        return (KnowledgeGeneralStyleTextView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_knowledge_general_style_show);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title child is itself a KnowledgeGeneralTitleView. Child views finish inflating
        // before their parent does, so its own onFinishInflate has already filled its fields by
        // the time this line runs.
        titleMask = (KnowledgeGeneralTitleView) findViewById(R.id.title_mask);
        webView = (TextView) findViewById(R.id.web_view);
        icon = (ImageView) findViewById(R.id.icon);
        knowledgeSummary = (TextView) findViewById(R.id.knowledge_summary);
        btnPractice = (TextView) findViewById(R.id.btn_practice);
        summaryMask = findViewById(R.id.summary_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public KnowledgeGeneralTitleView getTitleMask() {
        return titleMask;
    }

    public TextView getWebView() {
        return webView;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getKnowledgeSummary() {
        return knowledgeSummary;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    public View getSummaryMask() {
        return summaryMask;
    }
}
