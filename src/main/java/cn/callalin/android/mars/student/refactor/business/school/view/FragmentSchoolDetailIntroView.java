/*
 * Binds the school detail intro screen. It holds a stack of custom section views (size, facility,
 * aptitude, bus, service, enter, tyc and correct), title, intro and look-more texts, and a bottom
 * pop-up made of a container, a shadow, three correct_* texts and a cancel text. After
 * fragment_school_detail_intro inflates, one lookup pass fills every field, and callers reach the
 * sections and the pop-up parts only through the getters. aptitude and service share the
 * SchoolIntroCommonView type and differ only by id.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentSchoolDetailIntroView extends FrameLayout implements MvpView {

    /**
     * Each section field is typed as its own view class, so the element under its id must be that
     * class, or initView throws ClassCastException.
     */
    private SchoolIntroSizeView size;
    private SchoolInfoFacilityView facility;
    private SchoolIntroCommonView aptitude;
    private SchoolIntroBusView bus;
    private SchoolIntroCommonView service;
    /**
     * Bound from id enter, the same id EnterView looks up inside itself; since findViewById checks
     * a view's own id first, that inner lookup returns the EnterView when it carries this id.
     */
    private EnterView enterView;
    /**
     * tv_title is also bound inside EnterView. A lookup returns the first depth-first match, so if
     * the nested EnterView contains a tv_title that precedes this layout's own, that view binds
     * here.
     */
    private TextView tvTitle;
    private TextView tvIntro;
    private TextView tvLookMore;
    private SchoolIntroTycView tycView;
    private SchoolDetailCorrectView correctView;
    private View shadow;
    private LinearLayout bottomPopView;
    private TextView correctLocation;
    private TextView correctName;
    private TextView correctCoursePrice;
    private TextView tvCancel;

    public FragmentSchoolDetailIntroView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSchoolDetailIntroView createFromParent(ViewGroup viewGroup) {
        // fragment_school_detail_intro's root must be this class, otherwise the cast throws.
        return (FragmentSchoolDetailIntroView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.fragment_school_detail_intro);
    }

    public static FragmentSchoolDetailIntroView createFromContext(Context context) {
        return (FragmentSchoolDetailIntroView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_school_detail_intro);
    }

    @Override
    protected void onFinishInflate() {
        // Children declared in the XML have already had their own onFinishInflate called before
        // this parent's, so nested section views are finished when the lookups below run.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        size = (SchoolIntroSizeView) findViewById(R.id.size);
        facility = (SchoolInfoFacilityView) findViewById(R.id.facility);
        aptitude = (SchoolIntroCommonView) findViewById(R.id.aptitude);
        bus = (SchoolIntroBusView) findViewById(R.id.bus);
        service = (SchoolIntroCommonView) findViewById(R.id.service);
        enterView = (EnterView) findViewById(R.id.enter);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        tycView = (SchoolIntroTycView) findViewById(R.id.tyc);
        correctView = (SchoolDetailCorrectView) findViewById(R.id.correct);
        // Each lookup is an independent search, so the order of bottomPopView and shadow here does
        // not affect the result.
        bottomPopView = (LinearLayout) findViewById(R.id.bottom_pop_view);
        shadow = findViewById(R.id.shadow);
        correctLocation = (TextView) findViewById(R.id.correct_location);
        correctName = (TextView) findViewById(R.id.correct_name);
        correctCoursePrice = (TextView) findViewById(R.id.correct_course_price);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public SchoolIntroSizeView getSize() {
        return size;
    }

    public SchoolInfoFacilityView getFacility() {
        return facility;
    }

    public SchoolIntroCommonView getAptitude() {
        return aptitude;
    }

    public SchoolIntroBusView getBus() {
        return bus;
    }

    public SchoolIntroCommonView getService() {
        return service;
    }

    public EnterView getEnterView() {
        return enterView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvIntro() {
        return tvIntro;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public SchoolIntroTycView getTycView() {
        return tycView;
    }

    public SchoolDetailCorrectView getCorrectView() {
        return correctView;
    }

    public View getShadow() {
        return shadow;
    }

    public LinearLayout getBottomPopView() {
        return bottomPopView;
    }

    public TextView getCorrectLocation() {
        return correctLocation;
    }

    public TextView getCorrectName() {
        return correctName;
    }

    public TextView getCorrectCoursePrice() {
        return correctCoursePrice;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    @Override
    public View getView() {
        return this;
    }
}
