/*
 * Binds the children of the country_school_ranking_my_school layout once inflation finishes and
 * hands them to a presenter through getters; getView returns this view for the MVP layer. The
 * lookup happens only in onFinishInflate, so every getter returns null on an instance that was
 * created in code and never inflated.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Card bound from country_school_ranking_my_school. It repeats the rank, logo, name, student-count
 * and city fields of CountrySchoolRankingSchoolView and adds applyExploreAd, myEvtetecIcon and
 * mySchoolLl.
 */
public class CountrySchoolRankingMySchoolView extends LinearLayout implements MvpView {

    /**
     * Exposed as a FrameLayout, a container to which callers can add child views.
     */
    private FrameLayout applyExploreAd;
    private ImageView myEvtetecIcon;
    private ImageView rankIcon;
    private TextView rank;
    private CallalinImageView logo;
    private TextView schoolName;
    private ImageView authenticate;
    private TextView tvStudentNum;
    private TextView tvCity;
    /**
     * The field name reverses its id: mySchoolLl is bound from ll_my_school.
     */
    private LinearLayout mySchoolLl;

    public CountrySchoolRankingMySchoolView(Context context) {
        super(context);
    }

    public CountrySchoolRankingMySchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of country_school_ranking_my_school to be this class; any other
     * root throws ClassCastException.
     */
    public static CountrySchoolRankingMySchoolView inflateFromParent(ViewGroup parent){
        return (CountrySchoolRankingMySchoolView) LayoutInflateUtils.inflateInParent(parent, R.layout.country_school_ranking_my_school);
    }

    public static  CountrySchoolRankingMySchoolView inflateFromContext(Context context){
        return (CountrySchoolRankingMySchoolView) LayoutInflateUtils.inflateInContext(context, R.layout.country_school_ranking_my_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The seven fields shared with CountrySchoolRankingSchoolView use the same ids there
     * (rank_icon, rank, logo, school_name, authenticate, tv_student_num, tv_city), so renaming one
     * of those ids means updating both lookups.
     */
    private void initView() {
                applyExploreAd = (FrameLayout) findViewById(R.id.apply_explore_ad);
                myEvtetecIcon = (ImageView) findViewById(R.id.my_evtetec_icon);
                rankIcon = (ImageView) findViewById(R.id.rank_icon);
                rank = (TextView) findViewById(R.id.rank);
                // Cast to the plain CallalinImageView, so the view at R.id.logo may be any subtype
                // of it.
                logo = (CallalinImageView) findViewById(R.id.logo);
                schoolName = (TextView) findViewById(R.id.school_name);
                authenticate = (ImageView) findViewById(R.id.authenticate);
                tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
                tvCity = (TextView) findViewById(R.id.tv_city);
                mySchoolLl = (LinearLayout) findViewById(R.id.ll_my_school);
    }

    public FrameLayout getApplyExploreAd() {
        return applyExploreAd;
    }

    public ImageView getMyEvtetecIcon() {
        return myEvtetecIcon;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getSchoolName() {
        return schoolName;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvCity() {
        return tvCity;
    }

    public LinearLayout getMySchoolLl() {
        return mySchoolLl;
    }

    @Override
    public View getView() {
        // Returns this card itself as the MVP view.
        return  this;
    }
}
