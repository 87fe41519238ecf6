/*
 * A view-more entry for recommendations, inflated from recommend_view_more, exposing one count
 * label for callers to fill. The static factories cast the inflated root to this class.
 * onFinishInflate caches the label, so getCountText returns null until inflation has finished.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class RecommendViewMoreView extends FrameLayout implements MvpView {

    public RecommendViewMoreView(Context context) {
        super(context);
    }

    public RecommendViewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendViewMoreView inflateInParent(ViewGroup parent) {
        return (RecommendViewMoreView) LayoutInflateUtils.inflateFromParent(parent, R.layout.recommend_view_more);
    }

    public static RecommendViewMoreView inflate(Context context) {
        return (RecommendViewMoreView) LayoutInflateUtils.inflateFromContext(context, R.layout.recommend_view_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView countText;

    /**
     * Only count_text is looked up, so any other widgets in the layout cannot be reached through
     * this class.
     */
    private void initView() {
        countText = (TextView) findViewById(R.id.count_text);
    }

    public TextView getCountText() {
        return countText;
    }

    @Override
    public View getView() {
        return this;
    }
}
