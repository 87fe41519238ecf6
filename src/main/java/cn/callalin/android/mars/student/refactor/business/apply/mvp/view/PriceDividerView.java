/*
 * A plain View inflated from R.layout.price_divider with no drawing code of its own, so its look
 * comes from the attributes set in that layout. It has no children, so initView has nothing to
 * look up, and getView returns the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PriceDividerView extends View implements MvpView {

    public PriceDividerView(Context context) {
        super(context);
    }

    public PriceDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of price_divider to be this class or a subclass.
     */
    public static PriceDividerView inflateFromParent(ViewGroup parent) {
        return (PriceDividerView) LayoutInflateUtils.inflateWithParent(parent, R.layout.price_divider);
    }

    public static PriceDividerView inflateFromContext(Context context) {
        return (PriceDividerView) LayoutInflateUtils.inflateWithContext(context, R.layout.price_divider);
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
