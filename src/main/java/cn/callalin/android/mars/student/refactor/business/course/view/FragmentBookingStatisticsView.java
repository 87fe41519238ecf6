/*
 * Scroll container for the fragment_booking_statistics layout, holding a title view, two
 * BookingStatisticsKemuView sections under the ids ke2 and ke3, and an explain view. Inflating
 * runs onFinishInflate, which resolves the four children so that callers can fill each part
 * through its getter.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * ScrollView accepts only one direct child, so the layout must wrap these four sections in a
 * single container.
 */
public class FragmentBookingStatisticsView extends ScrollView implements MvpView {

    private BookingStatisticsTitleView titleView;
    /**
     * ke2 and ke3 share one class, so swapping their ids in the layout would not fail a cast; it
     * would only send data to the other section.
     */
    private BookingStatisticsKemuView ke2;
    private BookingStatisticsKemuView ke3;
    private BookingStatisticsExplainView explain;

    public FragmentBookingStatisticsView(Context context) {
        super(context);
    }

    public FragmentBookingStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentBookingStatisticsView inflate(ViewGroup parent) {
        return (FragmentBookingStatisticsView) LayoutInflateUtils.inflate(parent, R.layout.fragment_booking_statistics);
    }

    public static FragmentBookingStatisticsView inflate(Context context) {
        return (FragmentBookingStatisticsView) LayoutInflateUtils.inflate(context, R.layout.fragment_booking_statistics);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleView = (BookingStatisticsTitleView) findViewById(R.id.title);
        ke2 = (BookingStatisticsKemuView) findViewById(R.id.ke2);
        ke3 = (BookingStatisticsKemuView) findViewById(R.id.ke3);
        explain = (BookingStatisticsExplainView) findViewById(R.id.explain);
    }

    public BookingStatisticsTitleView getTitleView() {
        return titleView;
    }

    public BookingStatisticsKemuView getKe2View() {
        return ke2;
    }

    public BookingStatisticsKemuView getKe3View() {
        return ke3;
    }

    public BookingStatisticsExplainView getExplainView() {
        return explain;
    }


    @Override
    public View getView() {
        return this;
    }
}
