/*
 * Binds the fragment_change_booking_info form: a city row and a course-time row, each a
 * RelativeLayout with a text view, two rows with edit fields under the ke2 and ke3 ids, and a
 * submit text view. onFinishInflate resolves all nine children once, and callers set values and
 * read entered text through the getters. The view keeps no form state itself; typed text lives in
 * the EditText widgets.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentChangeBookingInfoView extends LinearLayout implements MvpView {

    /**
     * Each row is held twice, as its RelativeLayout container and as the text or edit widget
     * inside it, so a caller can act on the whole row or on its content separately.
     */
    private RelativeLayout rlCity;
    private TextView tvCity;
    private RelativeLayout rlCourseTime;
    private TextView tvCourseTime;
    private RelativeLayout rlKe2Time;
    /**
     * edtKe2Time and edtKe3Time are EditText, unlike tvCity and tvCourseTime, so only these two
     * rows take typed input, and their text is whatever the user entered, possibly empty.
     */
    private EditText edtKe2Time;
    private RelativeLayout rlKe3Time;
    private EditText edtKe3Time;
    private TextView tvSubmit;



    public FragmentChangeBookingInfoView(Context context) {
        super(context);
    }

    public FragmentChangeBookingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentChangeBookingInfoView inflate(ViewGroup parent) {
        return (FragmentChangeBookingInfoView) LayoutInflateUtils.inflate(parent, R.layout.fragment_change_booking_info);
    }

    public static FragmentChangeBookingInfoView inflate(Context context) {
        return (FragmentChangeBookingInfoView) LayoutInflateUtils.inflate(context, R.layout.fragment_change_booking_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        rlCity = (RelativeLayout) findViewById(R.id.rl_city);
        tvCity = (TextView) findViewById(R.id.tv_city);
        rlCourseTime = (RelativeLayout) findViewById(R.id.rl_course_time);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_time);
        rlKe2Time = (RelativeLayout) findViewById(R.id.rl_ke2_time);
        edtKe2Time = (EditText) findViewById(R.id.edt_ke2_time);
        rlKe3Time = (RelativeLayout) findViewById(R.id.rl_ke3_time);
        edtKe3Time = (EditText) findViewById(R.id.edt_ke3_time);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    public RelativeLayout getRlCity() {
        return rlCity;
    }

    public TextView getTvCity() {
        return tvCity;
    }

    public RelativeLayout getRlCourseTime() {
        return rlCourseTime;
    }

    public TextView getTvCourseTime() {
        return tvCourseTime;
    }

    public RelativeLayout getRlKe2Time() {
        return rlKe2Time;
    }

    public EditText getEdtKe2Time() {
        return edtKe2Time;
    }

    public RelativeLayout getRlKe3Time() {
        return rlKe3Time;
    }

    public EditText getEdtKe3Time() {
        return edtKe3Time;
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }

    @Override
    public View getView() {
        return this;
    }
}
