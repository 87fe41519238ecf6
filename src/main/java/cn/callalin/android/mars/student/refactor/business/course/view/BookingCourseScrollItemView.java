/*
 * One cell of the horizontal date strip, holding date text, count text and a tab indicator. After
 * inflation it binds those children, then fixes its own width to a fraction of the screen width,
 * so every cell gets the same width whatever its text. Its getters expose the children for a
 * presenter to fill.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.TabIndicatorView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 预约课程栏滚动 自定义布局
 */
public class BookingCourseScrollItemView extends ConstraintLayout implements MvpView {
    private TextView tvDate;

    private TextView tvNum;

    private TabIndicatorView indicatorView;

    public BookingCourseScrollItemView(Context context) {
        super(context);
    }

    public BookingCourseScrollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseScrollItemView inflateFromParent(ViewGroup parent) {
        return (BookingCourseScrollItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_course_scroll_item);
    }

    public static BookingCourseScrollItemView inflateFromContext(Context context) {
        return (BookingCourseScrollItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_course_scroll_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        tvDate = findViewById(R.id.tv_date);
        tvNum = findViewById(R.id.tv_num);
        indicatorView = findViewById(R.id.indicator);

        // This is the pixel size of two 5dp gaps, one on each side; dip2px converts 5dp to pixels
        // before the doubling.
        int margin = DimensionUtils.dip2px(5F) * 2;
        // Width comes from the whole display rather than the parent. Example: a 1080px display
        // with a 30px margin gives (1080 - 30) / 3.2 = 328.125, cast down to 328. Dividing by 3.2
        // fits three full cells with part of a fourth showing.
        int width = (int) ((getResources().getDisplayMetrics().widthPixels - margin) / 3.2);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // getLayoutParams is null before the view is attached to a parent, so fresh params are
        // made with a wrap-content height; params that already exist keep their height and type,
        // and only the width changes.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        // The params are set back so the view re-measures with the new width.
        setLayoutParams(layoutParams);

    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TabIndicatorView getIndicatorView() {
        return indicatorView;
    }

    @Override
    public View getView() {
        return this;
    }
}
