/*
 * A plain divider built from the elrozo_divider layout and handed to MVP code through getView,
 * which returns the view itself.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Divider with no children or state. Its look comes entirely from the elrozo_divider layout
 * attributes.
 */
public class ElrozoDividerView extends View implements MvpView {

    public ElrozoDividerView(Context context) {
        super(context);
    }

    public ElrozoDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class for the returned value to be an ElrozoDividerView.
     */
    public static ElrozoDividerView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.elrozo_divider);
    }

    public static ElrozoDividerView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo_divider);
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
