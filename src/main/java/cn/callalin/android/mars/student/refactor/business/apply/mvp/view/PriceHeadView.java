/*
 * A ConstraintLayout header inflated from R.layout.price_header; it caches no children and exposes
 * none, so any content comes straight from the layout. The factories inflate the layout and cast
 * its root, and getView returns the same object for the MvpView contract.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PriceHeadView extends ConstraintLayout implements MvpView {

    public PriceHeadView(Context context) {
        super(context);
    }

    public PriceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PriceHeadView inflateFromParent(ViewGroup parent) {
        return (PriceHeadView) LayoutInflateUtils.inflateWithParent(parent, R.layout.price_header);
    }

    public static PriceHeadView inflateFromContext(Context context) {
        return (PriceHeadView) LayoutInflateUtils.inflateWithContext(context, R.layout.price_header);
    }

    @Override
    protected void onFinishInflate() {
        // Only defers to the superclass; any child lookups would belong here, after inflation has
        // created the children.
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
