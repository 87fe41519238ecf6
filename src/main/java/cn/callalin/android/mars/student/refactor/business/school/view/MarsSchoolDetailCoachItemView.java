/*
 * Binds one coach entry from mars__school_detail_coach_item: a rank area with an icon and a text,
 * a round logo, an authenticate image, and name, teach-age, star, score, count and active-day
 * children. It also binds a stamp image and a my-coach image and text. A factory inflates and
 * casts the root, onFinishInflate runs initView to cache all fourteen children, and the getters
 * hand those cached references to the code that fills the entry.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Extends LinearLayout, and the layout's root tag must be this class, since both factories cast
 * the inflated root to it.
 */
public class MarsSchoolDetailCoachItemView extends LinearLayout implements MvpView {

    /**
     * rlRank holds the rank container, while rankIcon and rank are separate image and text
     * children; callers set each on its own.
     */
    private RelativeLayout rlRank;
    private ImageView rankIcon;
    private TextView rank;
    private CallalinCircleImageView logo;
    private ImageView authenticate;
    private TextView name;
    private TextView tvTeachAge;
    /**
     * FiveYellowStarView comes from the apply package's view classes, so this item depends on that
     * view type being present in the layout.
     */
    private FiveYellowStarView fiveStarView;
    private TextView score;
    private TextView tvNum;
    private TextView tvActiveDay;
    private ImageView ivStamp;
    /**
     * ivMyCoach and tvMyCoach are cached as an image and text pair under the ids iv_my_coach and
     * tv_my_coach.
     */
    private ImageView ivMyCoach;
    private TextView tvMyCoach;

    public MarsSchoolDetailCoachItemView(Context context) {
        super(context);
    }

    public MarsSchoolDetailCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsSchoolDetailCoachItemView inflate(ViewGroup parent) {
        return (MarsSchoolDetailCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.mars__school_detail_coach_item);
    }

    public static MarsSchoolDetailCoachItemView inflate(Context context) {
        return (MarsSchoolDetailCoachItemView) LayoutInflateUtils.inflate(context, R.layout.mars__school_detail_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id must resolve to its cast type or inflation fails here, for example five_star_view to
     * FiveYellowStarView and logo to CallalinCircleImageView. An absent id only leaves its field
     * null.
     */
    private void initView() {
        rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rank = (TextView) findViewById(R.id.rank);
        logo = (CallalinCircleImageView) findViewById(R.id.logo);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        name = (TextView) findViewById(R.id.name);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        score = (TextView) findViewById(R.id.score);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvActiveDay = (TextView) findViewById(R.id.tv_active_day);
        ivStamp = (ImageView) findViewById(R.id.iv_stamp);
        ivMyCoach = (ImageView) findViewById(R.id.iv_my_coach);
        tvMyCoach = (TextView) findViewById(R.id.tv_my_coach);
    }

    public RelativeLayout getRlRank() {
        return rlRank;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    /**
     * Returns the star view whole; how it renders a score belongs to FiveYellowStarView.
     */
    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvActiveDay() {
        return tvActiveDay;
    }

    public ImageView getIvStamp() {
        return ivStamp;
    }

    public ImageView getIvMyCoach() {
        return ivMyCoach;
    }

    public TextView getTvMyCoach() {
        return tvMyCoach;
    }

    /**
     * Returns the entry itself, so the MvpView and the layout root are the same object.
     */
    @Override
    public View getView() {
        return this;
    }

}
