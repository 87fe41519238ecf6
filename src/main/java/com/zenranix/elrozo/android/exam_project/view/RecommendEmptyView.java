/*
 * A static placeholder for an empty recommendation list, inflated from recommend_empty, with no
 * fields or child lookups; callers use it only through getView. The static factories cast the
 * inflated root to this class, so that layout must declare this class as its root.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class RecommendEmptyView extends LinearLayout implements MvpView {

    public RecommendEmptyView(Context context) {
        super(context);
    }

    public RecommendEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendEmptyView inflateInParent(ViewGroup parent) {
        return (RecommendEmptyView) LayoutInflateUtils.inflateFromParent(parent, R.layout.recommend_empty);
    }

    public static RecommendEmptyView inflate(Context context) {
        return (RecommendEmptyView) LayoutInflateUtils.inflateFromContext(context, R.layout.recommend_empty);
    }

    /**
     * Adds nothing beyond the superclass call, so the children stay exactly as the layout defines
     * them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
