/*
 * Caches the two children of a title layout, a LinearLayout and a TextView, and hands them out
 * through getters. It is nested as title_mask inside KnowledgeGeneralStyleTextView and
 * KnowledgeGeneralView. Fields stay null until onFinishInflate runs initView, so a title built
 * with new rather than from XML returns null from both getters.
 */
package com.zenranix.elrozo.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class KnowledgeGeneralTitleView extends RelativeLayout implements MvpView {

    private LinearLayout titlePinYinMask;
    private TextView titleText;

    public KnowledgeGeneralTitleView(Context context) {
        super(context);
    }

    public KnowledgeGeneralTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralTitleView inflate(ViewGroup parent) {
        return (KnowledgeGeneralTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_knowledge_general_title);
    }

    public static KnowledgeGeneralTitleView inflate(Context context) {
        return (KnowledgeGeneralTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_knowledge_general_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A missing id leaves the field null without error, because casting null never fails; a
        // child of the wrong type throws ClassCastException during inflation.
        titlePinYinMask = (LinearLayout) findViewById(R.id.title_pin_yin_mask);
        titleText = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getTitlePinYinMask() {
        return titlePinYinMask;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
