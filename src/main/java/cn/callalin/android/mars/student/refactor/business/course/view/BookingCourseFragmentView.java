/*
 * Root view of the booking course screen, inflated from booking_course_fragment. Once inflation
 * finishes it caches four child views and exposes them through getters for a presenter to fill.
 * Both static inflate helpers cast the inflated root, so that layout's root element must be this
 * class. Each getter returns null until onFinishInflate has run.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.ui.common.StaticScrollView;

import jiakaokeyi.app.good.R;

public class BookingCourseFragmentView extends RelativeLayout implements MvpView {

    /**
     * These fields are assigned only in initView, so they are null on an instance built in code
     * without the layout.
     */
    private LinearLayout llContent;
    private BookingCourseScrollView topScrollView;   // 日期banner栏
    private StaticScrollView scrollView;



    public BookingCourseFragmentView(Context context) {
        super(context);
    }

    public BookingCourseFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseFragmentView inflateFromParent(ViewGroup parent) {
        // The cast throws ClassCastException if the layout root is any other view type.
        return (BookingCourseFragmentView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_course_fragment);
    }

    public static BookingCourseFragmentView inflateFromContext(Context context) {
        return (BookingCourseFragmentView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_course_fragment);
    }

    private TextView startTimeView; //起始练车时间

    /**
     * This callback runs after the XML children have been added, so findViewById can find them
     * here but not in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        topScrollView = findViewById(R.id.top_scroll_view);
        scrollView = findViewById(R.id.scroll_view);
        // startTimeView is declared apart from the other fields but is bound in the same pass.
        startTimeView = findViewById(R.id.start_time);
    }


    public LinearLayout getLlContent() {
        return llContent;
    }

    public BookingCourseScrollView getTopScrollView() {
        return topScrollView;
    }

    public StaticScrollView getScrollView() {
        return scrollView;
    }

    public TextView getStartTimeView() {
        return startTimeView;
    }

    @Override
    public View getView() {
        // Returns this, because the layout itself serves as the MVP view.
        return this;
    }
}
