/*
 * Explanation block of the practice statistics screen: a content text and a view-change-record
 * text inside a LinearLayout root inflated from booking_statistics_explain. It binds both children
 * once after inflation and exposes them through getters; any text or click handling comes from the
 * caller.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 练车统计界面说明layout
 */
public class BookingStatisticsExplainView extends LinearLayout implements MvpView {

    private TextView tvContent;      //内容说明
    private TextView tvChange;       //查看变更记录

    public BookingStatisticsExplainView(Context context) {
        super(context);
    }

    public BookingStatisticsExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of booking_statistics_explain to be this class.
     */
    public static BookingStatisticsExplainView inflateFromParent(ViewGroup parent) {
        return (BookingStatisticsExplainView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_statistics_explain);
    }

    public static BookingStatisticsExplainView inflateFromContext(Context context) {
        return (BookingStatisticsExplainView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_statistics_explain);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * If either id is missing from the layout, its field stays null and the matching getter
     * returns null.
     */
    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvChange = findViewById(R.id.tv_change);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvChange() {
        // No listener is set here, so the change-record text reacts to taps only after a caller
        // adds one.
        return tvChange;
    }

    @Override
    public View getView() {
        return this;
    }
}
