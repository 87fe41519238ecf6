/*
 * A bare divider View whose look comes entirely from activity_specific_divider_view. It has no
 * children to cache, so initView is empty and getView just returns the view itself to MvpView
 * callers.
 */
package com.zenranix.elrozo.android.practice.specific_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SpecificDividerView extends View implements MvpView {

    public SpecificDividerView(Context context) {
        super(context);
    }

    public SpecificDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificDividerView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class; any other root throws
        // ClassCastException.
        return (SpecificDividerView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_divider_view);
    }

    public static SpecificDividerView inflate(Context context) {
        return (SpecificDividerView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_divider_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
