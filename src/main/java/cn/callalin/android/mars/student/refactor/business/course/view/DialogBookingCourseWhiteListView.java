/*
 * Wraps the dialog_booking_course_white_list layout as an MvpView with three text views for
 * date-time, kemu and reward. One of the static inflate methods builds it, then onFinishInflate
 * looks up the three children, and callers fill them through the getters. A view built straight
 * from a constructor never runs onFinishInflate, so its getters return null.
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

public class DialogBookingCourseWhiteListView extends LinearLayout implements MvpView {

    private TextView tvDateTime;
    private TextView tvKemu;
    private TextView tvReward;

    public DialogBookingCourseWhiteListView(Context context) {
        super(context);
    }

    public DialogBookingCourseWhiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result of LayoutInflateUtils is cast to this class, so the layout's root element must be
     * a DialogBookingCourseWhiteListView or a ClassCastException follows.
     */
    public static DialogBookingCourseWhiteListView inflate(ViewGroup parent) {
        return (DialogBookingCourseWhiteListView) LayoutInflateUtils.inflate(parent, R.layout.dialog_booking_course_white_list);
    }

    public static DialogBookingCourseWhiteListView inflate(Context context) {
        return (DialogBookingCourseWhiteListView) LayoutInflateUtils.inflate(context, R.layout.dialog_booking_course_white_list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById searches only this view's subtree, so an id absent from the layout leaves its
     * field null instead of failing here.
     */
    private void initView() {
        tvDateTime = (TextView) findViewById(R.id.tv_date_time);
        tvKemu = (TextView) findViewById(R.id.tv_kemu);
        tvReward = (TextView) findViewById(R.id.tv_reward);
    }

    public TextView getTvDateTime() {
        return tvDateTime;
    }

    public TextView getTvKemu() {
        return tvKemu;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    @Override
    public View getView() {
        return this;
    }
}
