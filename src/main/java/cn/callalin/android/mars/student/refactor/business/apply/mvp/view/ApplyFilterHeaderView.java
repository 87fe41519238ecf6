/*
 * Caches the option rows and two text views of the apply filter header for a presenter. The same
 * class is fed by two layouts, the regular header and a fake header, and each has a parent and a
 * context inflate method. Whichever layout is inflated, onFinishInflate runs initView, which looks
 * up the same five ids. An id missing from that layout leaves its field, and so its getter, null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyFilterHeaderView extends RelativeLayout implements MvpView {

    private RelativeLayout optionSchool;
    private RelativeLayout optionCoach;
    private RelativeLayout optionFilter;
    private TextView recommendText;
    private TextView typeText;

    public ApplyFilterHeaderView(Context context) {
        super(context);
    }

    public ApplyFilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyFilterHeaderView inflateFromParent(ViewGroup parent) {
        return (ApplyFilterHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_filter_header_view);
    }

    public static ApplyFilterHeaderView inflateFromContext(Context context) {
        return (ApplyFilterHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__apply_filter_header_view);
    }

    /**
     * The fake variants differ from the regular ones only in the layout resource, so that layout's
     * root must also be this class for the cast to succeed.
     */
    public static ApplyFilterHeaderView inflateFakeFromParent(ViewGroup parent) {
        return (ApplyFilterHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_filter_fake_header_view);
    }

    public static ApplyFilterHeaderView inflateFakeFromContext(Context context) {
        return (ApplyFilterHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__apply_filter_fake_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once per inflation, so the fields point into whichever of the two layouts built this
     * instance.
     */
    private void initView() {
        optionSchool = (RelativeLayout) findViewById(R.id.option_school);
        optionCoach = (RelativeLayout) findViewById(R.id.option_coach);
        optionFilter = (RelativeLayout) findViewById(R.id.option_filter);
        recommendText = (TextView) findViewById(R.id.recommend_text);
        typeText = (TextView) findViewById(R.id.type_text);
    }

    public RelativeLayout getOptionSchool() {
        return optionSchool;
    }

    public RelativeLayout getOptionCoach() {
        return optionCoach;
    }

    public RelativeLayout getOptionFilter() {
        return optionFilter;
    }

    public TextView getRecommendText() {
        return recommendText;
    }

    public TextView getTypeText() {
        return typeText;
    }

    /**
     * Returns the view itself, so the presenter can attach it or set its visibility directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
