/*
 * Binds the hide_school_detail panel, with the top_back_ll row, the top_back image and an
 * EnterView, and offsets its rl_top bar by the status bar height. After inflation, onFinishInflate
 * runs initView, which stores the three children and then calls adjustTopMargin. Callers may also
 * call adjustTopMargin again later.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 隐藏的驾校信息
 */

public class HideSchoolDetailView extends LinearLayout implements MvpView{

    private RelativeLayout topBackLl;
    private ImageView topBack;
    private EnterView enterView;

    public HideSchoolDetailView(Context context) {
        super(context);
    }

    public HideSchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HideSchoolDetailView inflate(ViewGroup parent) {
        return (HideSchoolDetailView) LayoutInflateUtils.inflate(parent, R.layout.hide_school_detail);
    }

    public static HideSchoolDetailView inflate(Context context) {
        return (HideSchoolDetailView) LayoutInflateUtils.inflate(context, R.layout.hide_school_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        topBackLl = (RelativeLayout) findViewById(R.id.top_back_ll);
        topBack = (ImageView) findViewById(R.id.top_back);
        enterView = (EnterView) findViewById(R.id.enter_view);
        // Runs last so the margin is set once the layout is present; it needs the rl_top child,
        // which initView does not cache.
        adjustTopMargin();
    }

    /**
     * Below KITKAT nothing changes. From KITKAT on, it looks up rl_top and sets, rather than adds,
     * its top margin to the status bar height, so repeated calls leave the same value: a 24 px bar
     * gives a 24 px margin each time. rl_top must exist and have MarginLayoutParams, or the lookup
     * or the cast fails.
     */
    public void adjustTopMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适配
            RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.rl_top);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTop.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
            rlTop.setLayoutParams(layoutParams);
        }
    }

    public RelativeLayout getTopBackLl() {
        return topBackLl;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public EnterView getEnterView() {
        return enterView;
    }

    @Override
    public View getView() {
        return this;
    }
}
