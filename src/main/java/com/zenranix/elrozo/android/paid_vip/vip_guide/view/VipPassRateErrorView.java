/*
 * Block inflated from vip_pass_rate_error that binds a title, a ProgressBar and two text views,
 * type and num, and exposes them through getters for callers to fill. Both factories cast the
 * inflated root, so the layout's root must be this class.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class VipPassRateErrorView extends RelativeLayout implements MvpView {

    private LinearLayout top;
    private TextView title;
    private ProgressBar progressBar;
    private TextView type;
    private TextView num;

    public VipPassRateErrorView(Context context) {
        super(context);
    }

    public VipPassRateErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateErrorView inflate(ViewGroup parent) {
        return (VipPassRateErrorView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_error);
    }

    public static VipPassRateErrorView newInstance(Context context) {
        return (VipPassRateErrorView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_error);
    }

    /**
     * Children can be found only after inflation. Any getter called before this, or on an instance
     * built by a constructor, returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public TextView getNum() {
        return num;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Named getProgress although the field is progressBar. It returns the bar itself, so callers
     * set its max and progress values directly.
     */
    public ProgressBar getProgress() {
        return progressBar;
    }

    public TextView getType() {
        return type;
    }

    private void initView() {
        top = (LinearLayout) this.findViewById(R.id.top);
        title = (TextView) this.findViewById(R.id.title);
        type = (TextView) this.findViewById(R.id.type);
        num = (TextView) this.findViewById(R.id.num);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
    }

    @Override
    public View getView() {
        return this;
    }
}
