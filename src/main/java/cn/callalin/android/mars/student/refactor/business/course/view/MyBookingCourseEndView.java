/*
 * Single-text MvpView inflated from my_booking_course_end; the layout root is itself the text
 * view, so there are no children to look up, and callers set text directly on the returned view.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Extends AppCompatTextView, so the cast in inflate holds only when the layout's root element is
 * this class.
 */
public class MyBookingCourseEndView extends AppCompatTextView implements MvpView {

    public MyBookingCourseEndView(Context context) {
        super(context);
    }

    public MyBookingCourseEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyBookingCourseEndView inflate(ViewGroup parent) {
        return (MyBookingCourseEndView) LayoutInflateUtils.inflate(parent, R.layout.my_booking_course_end);
    }

    public static MyBookingCourseEndView inflate(Context context) {
        return (MyBookingCourseEndView) LayoutInflateUtils.inflate(context, R.layout.my_booking_course_end);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }


    @Override
    public View getView() {
        return this;
    }
}
