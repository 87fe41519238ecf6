/*
 * Binds one row of the my_booking_course_item layout. The row is a ConstraintLayout with a
 * date-time text, a right-side text, the avatar and coach name, a kemu text, a phone icon, a
 * button strip with comment, reward and share texts, and a background view. Inflation runs
 * onFinishInflate, whose initView stores the eleven child references, and callers fill each row
 * and set its actions through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyBookingCourseItemView extends ConstraintLayout implements MvpView {

    private TextView tvDateTime;
    private TextView tvRight;
    private CallalinImageView avatar;
    private TextView tvCoachName;
    private TextView tvKemu;
    private ImageView ivPhone;
    /**
     * llButton is held alongside tvComment, tvReward and tvShare, so callers can change the strip
     * container and each text separately.
     */
    private LinearLayout llButton;
    private TextView tvComment;
    private TextView tvReward;
    private TextView tvShare;
    /**
     * viewBg is a plain View, so any element type under view_bg passes the lookup.
     */
    private View viewBg;

    public MyBookingCourseItemView(Context context) {
        super(context);
    }

    public MyBookingCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call creates a fresh view; its fields are set once in onFinishInflate and never
     * reassigned afterwards.
     */
    public static MyBookingCourseItemView inflate(ViewGroup parent) {
        return (MyBookingCourseItemView) LayoutInflateUtils.inflate(parent, R.layout.my_booking_course_item);
    }

    public static MyBookingCourseItemView inflate(Context context) {
        return (MyBookingCourseItemView) LayoutInflateUtils.inflate(context, R.layout.my_booking_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvDateTime = (TextView) findViewById(R.id.tv_date_time);
        tvRight = (TextView) findViewById(R.id.tv_right);
        // avatar is cast to CallalinImageView, so the layout element under that id must be that
        // type.
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvKemu = (TextView) findViewById(R.id.tv_kemu);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvShare = (TextView) findViewById(R.id.tv_share);
        viewBg = findViewById(R.id.view_bg);
    }


    public TextView getTvDateTime() {
        return tvDateTime;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * Returns the avatar typed as CallalinImageView, so callers get that type without a cast.
     */
    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvKemu() {
        return tvKemu;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public LinearLayout getLlButton() {
        return llButton;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public View getViewBg() {
        return viewBg;
    }

    @Override
    public View getView() {
        return this;
    }
}
