/*
 * Shows the fixed content of mars_student__apply_explore_enterprise_logo_view; it finds no
 * children and offers no getters, so callers can only place it and get it back through getView.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyLogoView  extends LinearLayout implements MvpView {

    public ApplyLogoView(Context context) {
        super(context);
    }

    public ApplyLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyLogoView inflateFromParent(ViewGroup parent) {
        return (ApplyLogoView) LayoutInflateUtils.inflate(parent, R.layout.mars_student__apply_explore_enterprise_logo_view);
    }

    public static ApplyLogoView inflateFromContext(Context context) {
        return (ApplyLogoView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__apply_explore_enterprise_logo_view);
    }

    /**
     * Defers to the base class alone, because nothing in this view is changed from code.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
