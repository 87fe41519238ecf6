/*
 * Wraps a LineChartView inside the layout vip_pass_rate_chart so the chart can be handled as a
 * single MvpView. Callers feed data to the chart that getChartView returns. Both factories cast
 * the inflated root, so the layout's root must be this class.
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

public class VipPassRateChartView extends RelativeLayout implements MvpView {

    private LineChartView chartView;

    public VipPassRateChartView(Context context) {
        super(context);
    }

    public VipPassRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateChartView inflate(ViewGroup parent) {
        return (VipPassRateChartView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_chart);
    }

    public static VipPassRateChartView newInstance(Context context) {
        return (VipPassRateChartView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_chart);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Null until onFinishInflate has bound the chart, and always null for an instance created by a
     * constructor rather than from the layout.
     */
    public LineChartView getChartView() {
        return chartView;
    }

    private void initView() {
        chartView = (LineChartView) this.findViewById(R.id.chart_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
