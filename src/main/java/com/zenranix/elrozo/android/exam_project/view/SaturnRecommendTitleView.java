/*
 * Title bar of the recommendation section, inflated from saturn_recommend_title, exposing a text
 * label and an ask view for callers to configure. The static factories cast the inflated root to
 * this class. onFinishInflate resolves both children, and both stay null until then.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SaturnRecommendTitleView extends RelativeLayout implements MvpView {

    public SaturnRecommendTitleView(Context context) {
        super(context);
    }

    public SaturnRecommendTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SaturnRecommendTitleView inflateInParent(ViewGroup parent) {
        return (SaturnRecommendTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.saturn_recommend_title);
    }

    public static SaturnRecommendTitleView inflate(Context context) {
        return (SaturnRecommendTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.saturn_recommend_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView oldDriver;
    private View askButton;

    private void initView() {
        oldDriver = (TextView) findViewById(R.id.old_driver);
        // The ask view is kept as a plain View, so callers get click and visibility control but no
        // API specific to the widget's actual type.
        askButton = findViewById(R.id.ask);
    }

    public TextView getOldDriver() {
        return oldDriver;
    }

    public View getAskButton() {
        return askButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
