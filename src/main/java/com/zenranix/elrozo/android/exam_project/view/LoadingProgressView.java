/*
 * Shows a loading indicator built from the list_progress_bar layout and hands itself to MVP
 * presenters through getView. Each static factory inflates that layout, one against a parent and
 * one from a bare Context, and casts the root to this class. That layout's root element must
 * therefore be this view, or the cast throws ClassCastException.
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

public class LoadingProgressView extends LinearLayout implements MvpView {

    public LoadingProgressView(Context context) {
        super(context);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LoadingProgressView inflateInParent(ViewGroup parent) {
        return (LoadingProgressView) LayoutInflateUtils.inflateFromParent(parent, R.layout.list_progress_bar);
    }

    public static LoadingProgressView inflate(Context context) {
        return (LoadingProgressView) LayoutInflateUtils.inflateFromContext(context, R.layout.list_progress_bar);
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
