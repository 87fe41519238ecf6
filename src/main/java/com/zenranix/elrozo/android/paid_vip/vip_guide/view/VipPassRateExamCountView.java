/*
 * Custom RelativeLayout that acts as an MVP view for a layout holding a LineChartView and a
 * practice panel. A static inflate method builds it from the layout resource, onFinishInflate then
 * looks up both children by id, and the getters hand them to whoever binds data. Both getters
 * return null until that lookup has run, or when the layout lacks the id.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.record_rank.view.LineChartView;

public class VipPassRateExamCountView extends RelativeLayout implements MvpView {

    private RelativeLayout practiceRl;
    private LineChartView chartView;

    public VipPassRateExamCountView(Context context) {
        super(context);
    }

    public VipPassRateExamCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateExamCountView inflate(ViewGroup parent) {
        // The cast succeeds only if the layout's root element is this class; otherwise a
        // ClassCastException is thrown.
        return (VipPassRateExamCountView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_exam_count);
    }

    public static VipPassRateExamCountView inflate(Context context) {
        return (VipPassRateExamCountView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_exam_count);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation is done, so the lookup runs here rather than in the
        // constructors.
        initView();
    }

    private void initView() {
        this.chartView = (LineChartView) findViewById(R.id.chart_view);
        this.practiceRl = (RelativeLayout) findViewById(R.id.practice_rl);
    }

    public LineChartView getChartView() {
        return chartView;
    }

    public RelativeLayout getPracticeRl() {
        return practiceRl;
    }

    @Override
    public View getView() {
        // The view is its own root, so a presenter receives this same instance.
        return this;
    }
}
