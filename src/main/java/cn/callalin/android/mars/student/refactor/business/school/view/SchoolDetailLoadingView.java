/*
 * Loading view for the school_detail_loading layout. It holds no child references and has no
 * getters, so everything it shows comes from the layout XML. It follows the same
 * inflate-then-onFinishInflate pattern as the other views in this package, and getView returns the
 * instance itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 学校详情加载视图
 */
public class SchoolDetailLoadingView extends LinearLayout implements MvpView {

    public SchoolDetailLoadingView(Context context) {
        super(context);
    }

    public SchoolDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class, or the cast throws ClassCastException.
     */
    public static SchoolDetailLoadingView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailLoadingView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_loading);
    }

    public static SchoolDetailLoadingView inflateFromContext(Context context) {
        return (SchoolDetailLoadingView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_loading);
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
