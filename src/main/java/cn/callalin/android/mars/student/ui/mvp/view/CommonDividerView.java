/*
 * A childless View with no fields of its own, created from the common_divider layout by its two
 * static factories; getView returns the same object, so MVP code treats it as its own view.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommonDividerView extends View implements MvpView {

    public CommonDividerView(Context context) {
        super(context);
    }

    public CommonDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonDividerView inflateFromParent(ViewGroup parent) {
        // The cast needs the inflated result to be a CommonDividerView; any other type throws
        // ClassCastException here rather than later in a caller.
        return (CommonDividerView) LayoutInflateUtils.inflateFromParent(parent, R.layout.common_divider);
    }

    public static CommonDividerView inflateFromContext(Context context) {
        return (CommonDividerView) LayoutInflateUtils.inflateFromContext(context, R.layout.common_divider);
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
