/*
 * Inflated from start_page_loading by either static factory, which casts the root to this class.
 * It caches no children, so the post-inflation hook does nothing, and getView returns the view
 * itself.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 启动页Loading布局类
 */
public class StartPageLoadingView extends LinearLayout implements MvpView {

    public StartPageLoadingView(Context context) {
        super(context);
    }

    public StartPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StartPageLoadingView inflateInGroup(ViewGroup parent){
        // The cast throws ClassCastException unless the layout's root element is this class.
        return (StartPageLoadingView) LayoutInflateUtils.inflate(parent, R.layout.start_page_loading);
    }

    public static StartPageLoadingView inflateWithContext(Context context) {
        return (StartPageLoadingView) LayoutInflateUtils.inflateFromContext(context, R.layout.start_page_loading);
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
