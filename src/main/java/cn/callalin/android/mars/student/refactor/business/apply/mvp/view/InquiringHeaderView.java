/*
 * Header for the price inquiry list, inflated from the price_header layout as a ConstraintLayout.
 * Its only bound child is the cancel text, which getTvCancel exposes so callers can attach a click
 * handler.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 询价列表头部View
 */
public class InquiringHeaderView extends ConstraintLayout implements MvpView {
    private TextView cancelText;

    public InquiringHeaderView(Context context) {
        super(context);
    }

    public InquiringHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiringHeaderView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.price_header);
    }

    public static InquiringHeaderView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.price_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate, so getTvCancel returns null until the layout's children exist.
     */
    private void initView() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
    }

    public TextView getTvCancel() {
        return cancelText;
    }

    /**
     * The header itself serves as its MvpView root.
     */
    @Override
    public View getView() {
        return this;
    }
}
