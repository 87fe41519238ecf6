/*
 * A single row of the booking course list, inflated from booking_course_item. It looks up four
 * TextViews once after inflation and hands them to callers through getters. It sets no text
 * itself, so what each row shows depends entirely on the presenter that binds it.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class BookingCourseItemView extends RelativeLayout implements MvpView {

    private TextView tvTimeAndSubject; // 练车的时间科目
    private TextView tvNum; //预约学员的人数
    /**
     * No text is set on tvKemu2 or tvAbout here; they show the layout defaults until a caller
     * changes them.
     */
    private TextView tvKemu2;
    private TextView tvAbout;

    public BookingCourseItemView(Context context) {
        super(context);
    }

    public BookingCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseItemView inflateFromParent(ViewGroup parent) {
        // The cast requires the root of booking_course_item to be this class.
        return (BookingCourseItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_course_item);
    }

    public static BookingCourseItemView inflateFromContext(Context context) {
        return (BookingCourseItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_course_item);
    }

    /**
     * Binding happens here rather than in the constructors because children do not exist yet while
     * a constructor runs; an instance created with new and no layout keeps all fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTimeAndSubject = findViewById(R.id.tv_time_and_subject);
        tvNum = findViewById(R.id.tv_num);
        tvKemu2 = findViewById(R.id.tv_kemu2);
        tvAbout = findViewById(R.id.tv_about);
    }

    public TextView getTvTimeAndSubject() {
        return tvTimeAndSubject;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvKemu2() {
        return tvKemu2;
    }

    public TextView getTvAbout() {
        return tvAbout;
    }

    @Override
    public View getView() {
        return this;
    }
}
