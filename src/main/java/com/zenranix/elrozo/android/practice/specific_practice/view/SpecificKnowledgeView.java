/*
 * Holds the specific-knowledge section: a title area, a more button and a BogusListView, looked up
 * once inflation ends and handed out through getters. getView returns the layout itself to MvpView
 * callers. The child getters return null for an instance built with new, because initView runs
 * only from onFinishInflate.
 */
package com.zenranix.elrozo.android.practice.specific_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.BogusListView;

public class SpecificKnowledgeView extends LinearLayout implements MvpView {

    /**
     * Declared as a plain View, so the title_mask child may be of any View type without breaking
     * the lookup.
     */
    private View titleMask;
    private TextView btnMore;
    private BogusListView knowledgeList;

    public SpecificKnowledgeView(Context context) {
        super(context);
    }

    public SpecificKnowledgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificKnowledgeView inflate(ViewGroup parent) {
        return (SpecificKnowledgeView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_knowledge_view);
    }

    public static SpecificKnowledgeView inflate(Context context) {
        return (SpecificKnowledgeView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_knowledge_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        btnMore = (TextView) findViewById(R.id.btn_more);
        // The cast to BogusListView throws ClassCastException if the knowledge_list child is
        // another type; a missing id leaves the field null.
        knowledgeList = (BogusListView) findViewById(R.id.knowledge_list);
        titleMask = findViewById(R.id.title_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getBtnMore() {
        return btnMore;
    }

    public BogusListView getKnowledgeList() {
        return knowledgeList;
    }

    public View getTitleMask() {
        return titleMask;
    }
}
