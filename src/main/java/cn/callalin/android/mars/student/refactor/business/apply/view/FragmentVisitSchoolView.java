/*
 * Wraps the fragment_visit_school layout as a RelativeLayout MVP view. After inflation it caches a
 * submit text, a content container and an inner ScrollView for a presenter to use.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * The root itself does not scroll; scrolling belongs to the nested scroll_view child.
 */
public class FragmentVisitSchoolView extends RelativeLayout implements MvpView {

    private TextView tvSubmit;
    private LinearLayout llContent;
    private ScrollView scrollView;

    public FragmentVisitSchoolView(Context context) {
        super(context);
    }

    public FragmentVisitSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentVisitSchoolView inflate(ViewGroup parent) {
        return (FragmentVisitSchoolView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_visit_school);
    }

    public static FragmentVisitSchoolView inflate(Context context) {
        return (FragmentVisitSchoolView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_visit_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * All three ids must resolve inside this view, and scroll_view's cast also needs that element
     * to be a ScrollView or a subclass.
     */
    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    public TextView getTvSubmit() { return tvSubmit; }

    public LinearLayout getLlContent() { return llContent; }

    /**
     * Returns the nested scroller, not this root, so scroll calls must go through it.
     */
    public ScrollView getScrollView() { return scrollView; }

    @Override
    public View getView() {
        return this;
    }

}
