/*
 * Header of the practice statistics screen, with a back button, a title and two value/remark pairs
 * for times and hours. It is inflated from booking_statistics_title. After binding its children,
 * it pushes the back button down by the status bar height, and the getters then hand the children
 * to a presenter.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 练车统计界面顶部layout
 */
public class BookingStatisticsTitleView extends ConstraintLayout implements MvpView {

    /**
     * All six fields are null until initView runs from onFinishInflate.
     */
    private ImageView ivBack;                   //返回按钮
    private TextView tvTitle;                   //标题栏title
    private TextView tvPracticeTimes;           //练车次数
    private TextView tvPracticeTimesRemind;     //练车次数提示
    private TextView tvPracticeHour;            //练车小时数
    private TextView tvPracticeHourRemind;      //练车小时数提示

    public BookingStatisticsTitleView(Context context) {
        super(context);
    }

    public BookingStatisticsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingStatisticsTitleView inflateFromParent(ViewGroup parent) {
        // The cast requires the root of booking_statistics_title to be this class.
        return (BookingStatisticsTitleView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_statistics_title);
    }

    public static BookingStatisticsTitleView inflateFromContext(Context context) {
        return (BookingStatisticsTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_statistics_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvPracticeTimes = findViewById(R.id.tv_practice_times);
        tvPracticeTimesRemind = findViewById(R.id.tv_practice_times_remind);
        tvPracticeHour = findViewById(R.id.tv_practice_hour);
        tvPracticeHourRemind = findViewById(R.id.tv_practice_hour_remind);

        // The cast to MarginLayoutParams works because ConstraintLayout's params extend it.
        // iv_back must exist in this layout, or ivBack is null and this line throws.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) ivBack.getLayoutParams();
        // This replaces the margin rather than adding to it: with an 8px margin in XML and a 72px
        // status bar, the result is 72, not 80.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        // The params are set back so the layout re-runs with the new top margin.
        ivBack.setLayoutParams(layoutParams);
    }


    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPracticeTimes() {
        return tvPracticeTimes;
    }

    public TextView getTvPracticeTimesRemind() {
        return tvPracticeTimesRemind;
    }

    public TextView getTvPracticeHour() {
        return tvPracticeHour;
    }

    public TextView getTvPracticeHourRemind() {
        return tvPracticeHourRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
