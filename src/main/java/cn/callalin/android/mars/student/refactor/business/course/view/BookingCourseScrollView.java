/*
 * Horizontal scroll container for the date strip, inflated from booking_course_scroll and built on
 * MyHorizontalScrollView. Its only work is to find the inner SelectLinearLayout once inflation
 * finishes and to expose it through getLl.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 预约课程列表的自定义布局 滚动栏
 */
public class BookingCourseScrollView extends MyHorizontalScrollView implements MvpView {
    /**
     * ll is null until onFinishInflate runs, and the layout's ll id must be a SelectLinearLayout
     * or the assignment fails with a cast error.
     */
    private SelectLinearLayout ll;

    public BookingCourseScrollView(Context context) {
        super(context);
    }

    public BookingCourseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseScrollView inflateFromParent(ViewGroup parent) {
        // The cast requires booking_course_scroll's root element to be this class.
        return (BookingCourseScrollView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_course_scroll);
    }

    public static BookingCourseScrollView inflateFromContext(Context context) {
        return (BookingCourseScrollView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_course_scroll);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the scroll base class completes its own inflate handling before the
        // lookup.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ll = findViewById(R.id.ll);
    }


    public SelectLinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
