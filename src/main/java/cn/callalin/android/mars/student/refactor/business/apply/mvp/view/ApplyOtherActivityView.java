/*
 * Holds the two image views of the apply_other_activity layout in a LinearLayout that acts as an
 * MvpView, so a presenter can load images into them through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyOtherActivityView extends LinearLayout implements MvpView {

    private CallalinImageView iv1;
    private CallalinImageView iv2;

    public ApplyOtherActivityView(Context context) {
        super(context);
    }

    public ApplyOtherActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyOtherActivityView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_other_activity);
    }

    public static ApplyOtherActivityView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_other_activity);
    }

    /**
     * The lookups wait for this callback because the layout's children are only in place once
     * inflation has finished; a view built with a plain constructor never gets here, so both
     * fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv1 = (CallalinImageView) findViewById(R.id.iv_1);
        iv2 = (CallalinImageView) findViewById(R.id.iv_2);
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    /**
     * Returns the layout itself, since this class is both the MVP view and the Android view.
     */
    @Override
    public View getView() {
        return this;
    }
}
