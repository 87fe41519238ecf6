/*
 * Custom LinearLayout acting as an MVP view over a layout with a title text and a number text.
 * Either static inflate method builds it from the layout resource, onFinishInflate caches the two
 * text views, and the getters let a caller set their contents.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class VipPassRateUndoneView extends LinearLayout implements MvpView {

    private TextView title;
    private TextView num;

    public VipPassRateUndoneView(Context context) {
        super(context);
    }

    public VipPassRateUndoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateUndoneView inflate(ViewGroup parent) {
        // The layout's root element must be this class, or the cast throws.
        return (VipPassRateUndoneView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_undone);
    }

    public static VipPassRateUndoneView inflate(Context context) {
        return (VipPassRateUndoneView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_undone);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after all children are inflated, the earliest point where findViewById can find
        // them.
        initView();
    }

    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
        this.num = (TextView) findViewById(R.id.num);
    }

    public TextView getTitle() {
        return this.title;
    }

    /**
     * Null before inflation completes; afterwards the same cached TextView on every call.
     */
    public TextView getNum() {
        return num;
    }

    @Override
    public View getView() {
        return this;
    }
}
