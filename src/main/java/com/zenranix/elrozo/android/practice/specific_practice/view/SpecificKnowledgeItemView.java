/*
 * One row of the specific-knowledge list: an index label, a name label and a mask view, cached
 * after inflation and handed out through getters. Create rows with a static inflate method, since
 * only then does onFinishInflate run initView; until then the three child getters return null.
 */
package com.zenranix.elrozo.android.practice.specific_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SpecificKnowledgeItemView extends RelativeLayout implements MvpView {

    private TextView index;
    private TextView btnName;
    private View itemMask;

    public SpecificKnowledgeItemView(Context context) {
        super(context);
    }

    public SpecificKnowledgeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificKnowledgeItemView inflate(ViewGroup parent) {
        // The cast requires the root of activity_specific_knowledge_item_view to be this class;
        // any other root throws ClassCastException.
        return (SpecificKnowledgeItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_knowledge_item_view);
    }

    public static SpecificKnowledgeItemView inflate(Context context) {
        return (SpecificKnowledgeItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_knowledge_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        index = (TextView) findViewById(R.id.index);
        btnName = (TextView) findViewById(R.id.btn_name);
        // itemMask is kept as a plain View, so any view type under item_mask satisfies the lookup,
        // and only View-level changes such as visibility apply without a cast.
        itemMask = findViewById(R.id.item_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getIndex() {
        return index;
    }

    public TextView getBtnName() {
        return btnName;
    }

    public View getItemMask() {
        return itemMask;
    }

}
