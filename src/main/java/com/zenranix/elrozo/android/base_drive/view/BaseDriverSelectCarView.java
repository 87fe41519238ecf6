/*
 * LinearLayout view from R.layout.base_driver_select_car_view. Its only bound child is the
 * container with id car_type_mask, which getCarTypeMask returns for callers to work with, and
 * getView returns the view itself.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriverSelectCarView extends LinearLayout implements MvpView {
    private LinearLayout carTypeMask;

    public BaseDriverSelectCarView(Context context) {
        super(context);
    }

    public BaseDriverSelectCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the inflated root to be this class.
     */
    public static BaseDriverSelectCarView inflate(ViewGroup parent) {
        return (BaseDriverSelectCarView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_select_car_view);
    }

    public static BaseDriverSelectCarView inflate(Context context) {
        return (BaseDriverSelectCarView) LayoutInflateUtils.inflate(context, R.layout.base_driver_select_car_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Declared before initView but filled by it, so this returns null until onFinishInflate has
     * run.
     */
    public LinearLayout getCarTypeMask() {
        return carTypeMask;
    }

    private void initView() {
        carTypeMask = (LinearLayout) findViewById(R.id.car_type_mask);
    }

    @Override
    public View getView() {
        return this;
    }
}
