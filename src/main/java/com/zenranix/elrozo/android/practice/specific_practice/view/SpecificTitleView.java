/*
 * Wraps the specific-practice title layout and exposes its single TextView, which initView caches
 * once onFinishInflate runs; for a view created with new rather than inflated, getTitle returns
 * null.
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

public class SpecificTitleView extends RelativeLayout implements MvpView {

    private TextView title;

    public SpecificTitleView(Context context) {
        super(context);
    }

    public SpecificTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificTitleView inflate(ViewGroup parent) {
        // The cast needs the root of activity_specific_title_view to be this class; otherwise it
        // throws ClassCastException.
        return (SpecificTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_title_view);
    }

    public static SpecificTitleView inflate(Context context) {
        return (SpecificTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_title_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A missing title id leaves the field null without error, since casting null never throws.
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTitle() {
        return title;
    }

}
