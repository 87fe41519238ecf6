package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * A bare View with no children, so it shows only what elrozo_line gives it. It meets MvpView by
 * returning itself.
 */
public class ElrozoLineView extends View implements MvpView {

    public ElrozoLineView(Context context) {
        super(context);
    }

    public ElrozoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root element of elrozo_line must be this class, or the cast throws ClassCastException.
     */
    public static ElrozoLineView inflateInParent(ViewGroup parent) {
        return (ElrozoLineView) LayoutInflateUtils.inflateChild(parent, R.layout.elrozo_line);
    }

    public static ElrozoLineView inflateWithContext(Context context) {
        return (ElrozoLineView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_line);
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
