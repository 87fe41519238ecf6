/*
 * Binds the rank icon and number, logo, school name, verification image, student-count text and
 * city text of the country_school_ranking_school layout after inflation and exposes them through
 * getters. The class holds no data of its own; a presenter fills the widgets, and getView hands
 * this view to the MVP layer.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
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

/**
 * A LinearLayout root, so the root of country_school_ranking_school must be this class for the
 * static inflaters' casts to hold.
 */
public class CountrySchoolRankingSchoolView extends LinearLayout implements MvpView {

    private ImageView rankIcon;
    private TextView rank;
    private CallalinImageView logo;
    private TextView schoolName;
    private ImageView authenticate;
    private TextView tvStudentNum;
    private TextView tvCity;

    public CountrySchoolRankingSchoolView(Context context) {
        super(context);
    }

    public CountrySchoolRankingSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the inflated root is any other type; inflateFromContext makes
     * the same assumption.
     */
    public static CountrySchoolRankingSchoolView inflateFromParent(ViewGroup parent){
        return (CountrySchoolRankingSchoolView) LayoutInflateUtils.inflateInParent(parent, R.layout.country_school_ranking_school);
    }

    public static  CountrySchoolRankingSchoolView inflateFromContext(Context context){
        return (CountrySchoolRankingSchoolView) LayoutInflateUtils.inflateInContext(context, R.layout.country_school_ranking_school);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups run only after the children are inflated; before that, or without inflation,
        // every getter returns null.
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup casts to the field's type, so a mismatched widget at an id fails here, and a
     * missing id leaves its field null.
     */
    private void initView() {
                rankIcon = (ImageView) findViewById(R.id.rank_icon);
                rank = (TextView) findViewById(R.id.rank);
                // The logo is cast to CallalinImageView, so any subtype of it at R.id.logo is
                // accepted.
                logo = (CallalinImageView) findViewById(R.id.logo);
                schoolName = (TextView) findViewById(R.id.school_name);
                authenticate = (ImageView) findViewById(R.id.authenticate);
                tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
                tvCity = (TextView) findViewById(R.id.tv_city);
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

    @Override
    public View getView() {
        return  this;
    }
}
