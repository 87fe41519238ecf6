/*
 * Header block that shows the coach's avatar, name and school name, plus a switch-coach text view.
 * It is inflated from booking_course_top, finds its four children once after inflation, and
 * exposes them through getters so a presenter can set content and listeners. It holds no state
 * beyond those references.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class BookingCourseTopView extends RelativeLayout implements MvpView {

    /**
     * All four fields stay null until onFinishInflate has called initView.
     */
    private CallalinImageView avatar; // 教练头像
    private TextView tvName;      //教练的名字
    private TextView tvSchoolName;
    private TextView tvSwitchCoach;  // 切换教练btn


    public BookingCourseTopView(Context context) {
        super(context);
    }

    public BookingCourseTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseTopView inflateFromParent(ViewGroup parent) {
        // Both inflate helpers cast the root of booking_course_top to this class, so the layout
        // must declare it as the root.
        return (BookingCourseTopView) LayoutInflateUtils.inflateWithParent(parent, R.layout.booking_course_top);
    }

    public static BookingCourseTopView inflateFromContext(Context context) {
        return (BookingCourseTopView) LayoutInflateUtils.inflateWithContext(context, R.layout.booking_course_top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookup order does not matter. Each id must resolve to the field's declared type, including
     * avatar as a CallalinImageView, or assignment throws ClassCastException.
     */
    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSwitchCoach = findViewById(R.id.tv_switch_coach);
        avatar = findViewById(R.id.avatar);
    }


    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    /**
     * No click listener is attached here, so tapping this view does nothing until a caller sets
     * one.
     */
    public TextView getTvSwitchCoach() {
        return tvSwitchCoach;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    @Override
    public View getView() {
        // Returns this, so the header itself serves as the MVP view.
        return this;
    }
}
