/*
 * Binds the views of the filter content layout so a presenter can fill them and react to them. A
 * static inflate method builds the view from its layout resource, and Android then calls
 * onFinishInflate. That call looks up each child once by id and caches it in a field. Callers read
 * the cached children through the getters and get the view itself from getView. Nothing here sets
 * text, listeners or visibility.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyFilterContentView extends RelativeLayout implements MvpView {

    private TextView submit;
    private LinearLayout teachTypeList;
    private LinearLayout countyList;
    private TextView countyTitle;
    private TextView cityName;
    private RelativeLayout layoutLabel;
    private TextView titlePreferentialActivity;
    private LinearLayout preferentialActivityList;       //优惠活动Label
    private TextView titleTeachType;
    private TextView titleCourseType;
    private LinearLayout courseTypeList;

    public ApplyFilterContentView(Context context) {
        super(context);
    }

    public ApplyFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the inflated result to this class, so the layout's root element
     * must be this class or the cast throws ClassCastException.
     */
    public static ApplyFilterContentView inflateFromParent(ViewGroup parent) {
        return (ApplyFilterContentView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_filter_content_view);
    }

    public static ApplyFilterContentView inflateFromContext(Context context) {
        return (ApplyFilterContentView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__apply_filter_content_view);
    }

    /**
     * Android calls this only when the view is built from XML, so a view created through either
     * constructor in code never runs initView and every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each findViewById returns null when the id is absent from the inflated layout, and each cast
     * throws if the view it finds has another type.
     */
    private void initView() {
        submit = (TextView) findViewById(R.id.submit);
        teachTypeList = (LinearLayout) findViewById(R.id.teach_type_list);
        countyList = (LinearLayout) findViewById(R.id.county_list);
        countyTitle = (TextView) findViewById(R.id.county_title);
        cityName = (TextView) findViewById(R.id.city_name);
        layoutLabel = (RelativeLayout) findViewById(R.id.layout_label);
        titlePreferentialActivity = (TextView) findViewById(R.id.title_preferential_activity);
        preferentialActivityList = (LinearLayout) findViewById(R.id.preferential_activity_list);
        titleTeachType = (TextView) findViewById(R.id.title_teach_type);
        titleCourseType = (TextView) findViewById(R.id.title_course_type);
        courseTypeList = (LinearLayout) findViewById(R.id.course_type_list);
    }

    public TextView getSubmit() {
        return submit;
    }

    public LinearLayout getTeachTypeList() {
        return teachTypeList;
    }

    public LinearLayout getCountyList() {
        return countyList;
    }

    public TextView getCountyTitle() {
        return countyTitle;
    }

    public TextView getCityName() {
        return cityName;
    }

    public RelativeLayout getLayoutLabel() {
        return layoutLabel;
    }

    public TextView getTitlePreferentialActivity() {
        return titlePreferentialActivity;
    }

    public LinearLayout getPreferentialActivityList() {
        return preferentialActivityList;
    }

    /**
     * Returns the teach type title view, not the list container that getTeachTypeList returns.
     */
    public TextView getTvTitleTeachType() {
        return titleTeachType;
    }

    /**
     * Returns the course type title view; the container for the course type entries comes from
     * getCourseTypeList.
     */
    public TextView getTvCourseType() {
        return titleCourseType;
    }

    public LinearLayout getCourseTypeList() {
        return courseTypeList;
    }

    @Override
    public View getView() {
        return this;
    }
}
