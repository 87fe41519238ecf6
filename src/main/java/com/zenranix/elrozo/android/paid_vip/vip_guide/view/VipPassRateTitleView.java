/*
 * Custom RelativeLayout used as an MVP view for a layout with a title text and a tips container.
 * Either factory inflates the layout resource, onFinishInflate then caches the two children, and
 * the getters expose them for a caller to fill in.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class VipPassRateTitleView extends RelativeLayout implements MvpView {

    private TextView title;
    private LinearLayout tips;

    public VipPassRateTitleView(Context context) {
        super(context);
    }

    public VipPassRateTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateTitleView inflate(ViewGroup parent) {
        // Casting the inflated root requires the layout to declare this class as its root element;
        // otherwise the cast throws.
        return (VipPassRateTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_title);
    }

    public static VipPassRateTitleView inflate(Context context) {
        return (VipPassRateTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looking up children before inflation finishes would return null, so caching waits until
        // here.
        initView();
    }

    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
        this.tips = (LinearLayout) findViewById(R.id.tips);
    }

    public TextView getTitle() {
        return this.title;
    }

    /**
     * Returns null until onFinishInflate has run; after that it returns the same cached container
     * on every call.
     */
    public LinearLayout getTips() {
        return tips;
    }

    @Override
    public View getView() {
        return this;
    }
}
