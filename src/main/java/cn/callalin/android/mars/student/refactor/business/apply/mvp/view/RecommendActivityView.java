/*
 * A FrameLayout inflated from R.layout.recommend_activity whose inner FrameLayout fl is cached
 * after inflation and exposed through getFl, so callers can work with that inner frame. getView
 * returns the outer view itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RecommendActivityView extends FrameLayout implements MvpView {

    private FrameLayout fl;

    public RecommendActivityView(Context context) {
        super(context);
    }

    public RecommendActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendActivityView inflateFromParent(ViewGroup parent) {
        return (RecommendActivityView) LayoutInflateUtils.inflateWithParent(parent, R.layout.recommend_activity);
    }

    public static RecommendActivityView inflateFromContext(Context context) {
        return (RecommendActivityView) LayoutInflateUtils.inflateWithContext(context, R.layout.recommend_activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        // The field stays null until inflation finishes, or for good if the layout has no R.id.fl;
        // a view of another type under that id throws ClassCastException.
        fl = (FrameLayout) findViewById(R.id.fl);
    }

    public FrameLayout getFl() {
        return fl;
    }

    @Override
    public View getView() {
        return this;
    }
}
