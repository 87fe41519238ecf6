/*
 * Holds references to the twenty-two child widgets of one coach_rank_list_item row. After
 * inflation, initView looks up each child by id into a field. Presenters then read these fields
 * through the getters and fill them in. The class keeps no data or state beyond those references,
 * and getView returns this instance so the MVP layer can attach it.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Extends the support-library ConstraintLayout, so the root of coach_rank_list_item must be this
 * class for the casts in both static inflaters to succeed.
 */
public class CoachRankingItemView extends ConstraintLayout implements MvpView {

    private RelativeLayout rlRank;
    private ImageView rankIcon;
    private TextView rank;
    private CallalinCircleImageView logo;
    private TextView name;
    private ImageView authenticate;
    private TextView tvSchool;
    private FiveYellowStarView fiveStarView;
    private TextView score;
    private TextView tvDistance;
    private TextView tvAll;
    /**
     * Looked up without a cast, so any widget type placed at R.id.divider is accepted.
     */
    private View divider;
    private CallalinImageView ivActivity;
    private TextView tvAllScore;
    private LinearLayout llActivityNum;
    private LinearLayout llBottomActivity;
    private ListFavourableItemView topActivity;
    private TextView activityNumTv;
    private ImageView ivArrow;
    private MultiLineTagsView tagsView;
    private FestivalImageView ivFestival;
    private ImageView ivJcjl;

    public CoachRankingItemView(Context context) {
        super(context);
    }

    public CoachRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException if the inflated root is not a CoachRankingItemView;
     * inflateFromContext makes the same assumption without a parent.
     */
    public static CoachRankingItemView inflateFromParent(ViewGroup parent){
        return  (CoachRankingItemView) LayoutInflateUtils.inflateInParent(parent, R.layout.coach_rank_list_item);
    }

    public static  CoachRankingItemView inflateFromContext(Context context){
        return (CoachRankingItemView) LayoutInflateUtils.inflateInContext(context, R.layout.coach_rank_list_item);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass call comes first, and only then are the children looked up; a view
        // created in code and never inflated skips this, leaving every field and getter null.
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup casts to the declared field type, so a different widget type at an id throws
     * ClassCastException during inflation, while an id missing from the layout leaves that field
     * null.
     */
    private void initView() {
                rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
                rankIcon = (ImageView) findViewById(R.id.rank_icon);
                rank = (TextView) findViewById(R.id.rank);
                logo = (CallalinCircleImageView) findViewById(R.id.logo);
                name = (TextView) findViewById(R.id.name);
                authenticate = (ImageView) findViewById(R.id.authenticate);
                tvSchool = (TextView) findViewById(R.id.tv_school);
                fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
                score = (TextView) findViewById(R.id.score);
                tvDistance = (TextView) findViewById(R.id.tv_distance);
                tvAll = (TextView) findViewById(R.id.tv_all);
                divider = findViewById(R.id.divider);
                ivActivity = (CallalinImageView) findViewById(R.id.iv_activity);
                tvAllScore = (TextView) findViewById(R.id.tv_all_score);
                llActivityNum = (LinearLayout) findViewById(R.id.ll_activity_num);
                llBottomActivity = (LinearLayout) findViewById(R.id.ll_bottom_activity);
                topActivity = (ListFavourableItemView) findViewById(R.id.top_activity);
                // Unlike most fields here, this name does not follow its id: activityNumTv is
                // bound from tv_activity_num.
                activityNumTv = (TextView) findViewById(R.id.tv_activity_num);
                ivArrow = (ImageView) findViewById(R.id.iv_arrow);
                // Bound from the id tags, not from a tags_view id.
                tagsView = (MultiLineTagsView) findViewById(R.id.tags);
                ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
                // Last lookup; like the others, it is null if iv_jcjl is absent from the layout.
                ivJcjl = (ImageView) findViewById(R.id.iv_jcjl);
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

    /**
     * Returns the circle view through its CallalinImageView supertype; callers that need the circle
     * type must cast.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getName() {
        return name;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getTvSchool() {
        return tvSchool;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvAll() {
        return tvAll;
    }

    public View getDivider() {
        return divider;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    public TextView getTvAllScore() {
        return tvAllScore;
    }

    public LinearLayout getLlActivityNum() {
        return llActivityNum;
    }

    public LinearLayout getLlBottomActivity() {
        return llBottomActivity;
    }

    public ListFavourableItemView getTopActivity() {
        return topActivity;
    }

    public TextView getActivityNumTv() {
        return activityNumTv;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public ImageView getIvJcjl() {
        return ivJcjl;
    }

    @Override
    public View getView() {
        // Returns this row itself, so the MVP view and the Android view are the same object.
        return  this;
    }
}
