/*
 * A single button that extends AppCompatButton, inflated from R.layout.base_driver_select_car_item
 * and exposed as an MvpView. It has no children, so initView binds nothing, and its text and state
 * are set on the button itself.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriverSelectCarItemView extends AppCompatButton implements MvpView {
    public BaseDriverSelectCarItemView(Context context) {
        super(context);
    }

    public BaseDriverSelectCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both overloads need the layout's root element to be this button class, or the cast fails.
     */
    public static BaseDriverSelectCarItemView inflate(ViewGroup parent) {
        return (BaseDriverSelectCarItemView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_select_car_item);
    }

    public static BaseDriverSelectCarItemView inflate(Context context) {
        return (BaseDriverSelectCarItemView) LayoutInflateUtils.inflate(context, R.layout.base_driver_select_car_item);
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
