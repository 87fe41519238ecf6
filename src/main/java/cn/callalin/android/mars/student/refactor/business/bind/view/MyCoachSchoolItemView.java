/*
 * A RelativeLayout that looks up and holds the child views of its item layout once inflation ends,
 * and hands them out through getters so a presenter can fill them in. The factories inflate that
 * layout, and onFinishInflate then fills every field through initView. The view exposes three
 * LinearLayout sections: a one-school block, a two-school block and a net-error block. As an
 * MvpView it returns itself from getView.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyCoachSchoolItemView extends RelativeLayout implements MvpView
{
    private TextView title;
    private ImageView icon;
    private LinearLayout oneSchoolLayout;
    private TextView cityRank;
    private TextView studentNum;
    private LinearLayout allSchoolLayout;
    private TextView schoolName1;
    private TextView schoolScore1;
    private ImageView upDownIcon1;
    private TextView schoolName2;
    private TextView schoolScore2;
    private ImageView upDownIcon2;
    private LinearLayout netErrorLayout;

    /**
     * Casts the root of the inflated layout, so the layout's root element must be this class or
     * the cast throws ClassCastException.
     */
    public static MyCoachSchoolItemView inflateFromParent(ViewGroup parent)
    {
        return (MyCoachSchoolItemView) LayoutInflateUtils.inflate(parent, R.layout.mars__view_my_coach_school_item);
    }

    /**
     * Same inflation as inflateFromParent, but from a Context with no parent ViewGroup.
     */
    public static MyCoachSchoolItemView createFromContext(Context context)
    {
        return (MyCoachSchoolItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars__view_my_coach_school_item);
    }

    /**
     * A view built with this constructor has no children and never gets onFinishInflate, so every
     * field and getter stays null.
     */
    public MyCoachSchoolItemView(Context context)
    {
        super(context);
    }

    public MyCoachSchoolItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        // super.onFinishInflate runs first, so the inflater has attached all children before
        // initView searches for them.
        super.onFinishInflate();
        initView();
    }

    private void initView()
    {
        // title and icon are looked up with ids from the support library's R, not the app's R, so
        // the layout must use those ids.
        this.title = (TextView) findViewById(android.support.v4.R.id.title);
        this.icon = (ImageView) findViewById(android.support.v4.R.id.icon);
        this.oneSchoolLayout = (LinearLayout) findViewById(R.id.one_school_layout);
        this.cityRank = (TextView) findViewById(R.id.city_rank);
        this.studentNum = (TextView) findViewById(R.id.student_num);
        this.allSchoolLayout = (LinearLayout) findViewById(R.id.all_school_layout);
        this.schoolName1 = (TextView) findViewById(R.id.school_name_1);
        this.schoolScore1 = (TextView) findViewById(R.id.school_score_1);
        this.upDownIcon1 = (ImageView) findViewById(R.id.up_down_icon_1);
        this.schoolName2 = (TextView) findViewById(R.id.school_name_2);
        this.schoolScore2 = (TextView) findViewById(R.id.school_score_2);
        this.upDownIcon2 = (ImageView) findViewById(R.id.up_down_icon_2);
        // findViewById gives null for any id the layout lacks, and that null then comes back from
        // the matching getter.
        this.netErrorLayout = (LinearLayout) findViewById(R.id.net_error_layout);
    }

    /**
     * Each getter returns the child found in initView, or null if it is read before inflation
     * finishes.
     */
    public TextView getTitle() {
        return title;
    }

    public ImageView getIcon() {
        return icon;
    }

    public LinearLayout getOneSchoolLayout() {
        return oneSchoolLayout;
    }

    public TextView getCityRank() {
        return cityRank;
    }

    public TextView getStudentNum() {
        return studentNum;
    }

    public LinearLayout getAllSchoolLayout() {
        return allSchoolLayout;
    }

    public TextView getSchoolName1() {
        return schoolName1;
    }

    public TextView getSchoolScore1() {
        return schoolScore1;
    }

    public ImageView getUpDownIcon1() {
        return upDownIcon1;
    }

    public TextView getSchoolName2() {
        return schoolName2;
    }

    public TextView getSchoolScore2() {
        return schoolScore2;
    }

    public ImageView getUpDownIcon2() {
        return upDownIcon2;
    }

    public LinearLayout getNetErrorLayout() {
        return netErrorLayout;
    }

    @Override
    public View getView()
    {
        // Returns this, so a presenter binds data straight onto these child views.
        return this;
    }
}
