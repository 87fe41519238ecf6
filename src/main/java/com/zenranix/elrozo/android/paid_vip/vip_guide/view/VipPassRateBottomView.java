/*
 * Bottom bar inflated from vip_pass_rate_bottom. Once inflation completes it binds a replay and a
 * finish text view and hands them to callers, who set their labels and click listeners. Both
 * factories cast the inflated root, so that layout's root must be this class.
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

public class VipPassRateBottomView extends LinearLayout implements MvpView {

    private TextView replay;
    private TextView finish;

    public VipPassRateBottomView(Context context) {
        super(context);
    }

    public VipPassRateBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateBottomView inflate(ViewGroup parent) {
        return (VipPassRateBottomView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_bottom);
    }

    public static VipPassRateBottomView newInstance(Context context) {
        return (VipPassRateBottomView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_bottom);
    }

    /**
     * Binding happens only here, after the inflater adds the children. Until then, or for a view
     * built with a constructor alone, both getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public TextView getReplay() {
        return replay;
    }

    public TextView getFinish() {
        return finish;
    }

    private void initView() {
        finish = (TextView) this.findViewById(R.id.finish);
        replay = (TextView) this.findViewById(R.id.replay);
    }

    @Override
    public View getView() {
        return this;
    }
}
