/*
 * Per-subject statistics card holding a title, a remark and three value/remark pairs for times,
 * hours and required count. All eight TextViews are found in one pass after inflation. The view
 * sets no text or visibility itself, so filling one pair and hiding another is left to whoever
 * binds it.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class BookingStatisticsKemuView extends ConstraintLayout implements MvpView {

    private TextView tvTitle;            //标题科二或科三
    private TextView tvRemind;           //提示信息
    private TextView tvTimes;            //针对于科一而言，表示练车次数
    private TextView tvTimesRemind;      //针对于科一而言，表示练车次数提示信息
    private TextView tvHour;             //针对于科二科三而言，表示练车小时
    private TextView tvHourRemind;       //针对于科二科三而言，表示练车小时提示信息
    private TextView tvRequireNum;       //表示要求练车信息，如：练够12次
    private TextView tvRequireNumRemind; //针对于报班性质的学员 如，练够3次

    /**
     * Constructors leave every field null; the fields are filled only when the view is inflated
     * from XML.
     */
    public BookingStatisticsKemuView(Context context) {
        super(context);
    }

    public BookingStatisticsKemuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of booking_statistics_kemu to be this class.
     */
    public static BookingStatisticsKemuView inflateFromParent(ViewGroup parent) {
        return (BookingStatisticsKemuView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_statistics_kemu);
    }

    public static BookingStatisticsKemuView inflateFromContext(Context context) {
        return (BookingStatisticsKemuView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_statistics_kemu);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookups here run in a different order from the field declarations, which is harmless because
     * each findViewById call stands alone.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvRemind = findViewById(R.id.tv_remind);
        tvTimes = findViewById(R.id.tv_times);
        tvHour = findViewById(R.id.tv_hour);
        tvRequireNum = findViewById(R.id.tv_require_num);
        tvTimesRemind = findViewById(R.id.tv_times_remind);
        tvHourRemind = findViewById(R.id.tv_hour_remind);
        tvRequireNumRemind = findViewById(R.id.tv_require_num_remind);
    }

    /**
     * The getters return the live child views, not copies, so changes a caller makes appear on
     * screen at once.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvTimes() {
        return tvTimes;
    }

    public TextView getTvHour() {
        return tvHour;
    }

    public TextView getTvRequireNum() {
        return tvRequireNum;
    }

    public TextView getTvTimesRemind() {
        return tvTimesRemind;
    }

    public TextView getTvHourRemind() {
        return tvHourRemind;
    }

    public TextView getTvRequireNumRemind() {
        return tvRequireNumRemind;
    }

    /**
     * Returns this, making the card itself the MVP view.
     */
    @Override
    public View getView() {
        return this;
    }
}
