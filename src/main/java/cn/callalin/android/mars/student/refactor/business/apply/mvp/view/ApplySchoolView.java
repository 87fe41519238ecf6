/*
 * Wraps the apply_school layout as an MvpView and exposes its filter header and its content
 * container through getters, both looked up once after inflation.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplySchoolView extends LinearLayout implements MvpView {

    private LinearLayout contentLl;
    private ApplyFilterHeaderView filterView;

    public ApplySchoolView(Context context) {
        super(context);
    }

    public ApplySchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySchoolView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_school);
    }

    public static ApplySchoolView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The filter header is cast to ApplyFilterHeaderView, so the element with id filter_view
        // in the layout must be of that class or a subclass, or this cast throws
        // ClassCastException.
        filterView = (ApplyFilterHeaderView) findViewById(R.id.filter_view);
        // This class never adds children to the content container; anything shown there has to be
        // added by the code that reads getContentLl.
        contentLl = (LinearLayout) findViewById(R.id.ll_content);
    }

    public ApplyFilterHeaderView getFilterView() {
        return filterView;
    }

    public LinearLayout getContentLl() {
        return contentLl;
    }

    @Override
    public View getView() {
        return this;
    }
}
