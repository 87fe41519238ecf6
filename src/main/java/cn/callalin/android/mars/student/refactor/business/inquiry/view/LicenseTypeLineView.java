/*
 * Line view built from the mars_license_type_line layout, with no fields and no behaviour of its
 * own. The static inflate methods cast the inflated root to this class, and getView returns the
 * instance so it can be passed around as an MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class LicenseTypeLineView extends LinearLayout implements MvpView {

    public LicenseTypeLineView(Context context) {
        super(context);
    }

    public LicenseTypeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LicenseTypeLineView inflate(ViewGroup parent) {
        return (LicenseTypeLineView) LayoutInflateUtils.inflate(parent, R.layout.mars_license_type_line);
    }

    public static LicenseTypeLineView inflate(Context context) {
        return (LicenseTypeLineView) LayoutInflateUtils.inflate(context, R.layout.mars_license_type_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty, so onFinishInflate does no more than the superclass call.
     */
    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
