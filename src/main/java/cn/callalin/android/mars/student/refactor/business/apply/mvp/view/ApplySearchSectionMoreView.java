/*
 * Wraps the mars__apply_search_section_more layout as an MvpView and exposes its root container,
 * title text and two dividers through getters, all resolved once in onFinishInflate.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplySearchSectionMoreView extends LinearLayout implements MvpView {

    /**
     * This root is a LinearLayout child found by id, distinct from this view itself, which is what
     * getView returns.
     */
    private LinearLayout root;
    private TextView title;
    /**
     * Both dividers are plain Views with no cast, so the layout may use any view type for them;
     * they are exposed separately, so a caller toggling one must set the other on its own.
     */
    private View divider;
    private View dividerSchoolAndCoach;

    public ApplySearchSectionMoreView(Context context) {
        super(context);
    }

    public ApplySearchSectionMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchSectionMoreView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.mars__apply_search_section_more);
    }

    public static ApplySearchSectionMoreView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.mars__apply_search_section_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        title = (TextView) findViewById(R.id.title);
        divider = findViewById(R.id.divider);
        dividerSchoolAndCoach = findViewById(R.id.divider_school_coach);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    public View getDivider() {
        return divider;
    }

    public View getDividerSchoolAndCoach() {
        return dividerSchoolAndCoach;
    }

    @Override
    public View getView() {
        return this;
    }
}
