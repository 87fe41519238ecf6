/*
 * A divider view whose whole look comes from the mars_student__divider_view layout; it holds no
 * fields or state, and getView returns the view itself for use as an MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 分割线View
 */
public class DividerView extends LinearLayout implements MvpView {

    public DividerView(Context context) {
        super(context);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DividerView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__divider_view);
    }

    public static DividerView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__divider_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty because the divider has no child widgets to bind; onFinishInflate still calls it after
     * inflation.
     */
    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }

}
