/*
 * A LinearLayout, inflated from R.layout.map_school_overlay, that groups an authentication icon, a
 * name text and an arrow image. The two static factories inflate the layout and cast its root, and
 * onFinishInflate resolves the three children once. The getters expose the children so a caller
 * can fill them in, and getView returns the same object for the MvpView contract.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MapSchoolOverlayView extends LinearLayout implements MvpView {

    private ImageView ivAuthenticate;
    private TextView tvName;
    private ImageView arrow;

    public MapSchoolOverlayView(Context context) {
        super(context);
    }

    public MapSchoolOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MapSchoolOverlayView inflateFromParent(ViewGroup parent) {
        return (MapSchoolOverlayView) LayoutInflateUtils.inflateWithParent(parent, R.layout.map_school_overlay);
    }

    public static MapSchoolOverlayView inflateFromContext(Context context) {
        return (MapSchoolOverlayView) LayoutInflateUtils.inflateWithContext(context, R.layout.map_school_overlay);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Each lookup yields null if the layout lacks that id, and each cast throws if the found view
     * has another type; getters return null until inflation has finished.
     */
    private void initView() {
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvName = (TextView) findViewById(R.id.tv_name);
        arrow = (ImageView) findViewById(R.id.arrow);
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getArrow() {
        return arrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
