/*
 * Row view for a ranking list, built from the exam_rank_item_view layout by the two static
 * factories. Once inflation finishes, onFinishInflate looks up each child once and caches it in a
 * field, and the getters hand those cached widgets to whoever fills the row; the row itself holds
 * no data or logic. getView returns the row itself to meet the MvpView contract.
 */
package com.zenranix.elrozo.android.record_rank.view;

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
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRankItemView extends RelativeLayout implements MvpView {

    /**
     * Container plus text views for the rank and distance group.
     */
    private LinearLayout rankDistanceMask;
    private TextView userRank;
    private TextView userDistance;


    private CallalinCircleImageView userHead;
    private RelativeLayout userInfoMask;
    private TextView userNickname;
    private TextView examTime;
    private ImageView userGender;
    private TextView examScore;
    private TextView btnPk;

    /**
     * Container, count text and icon of the zan group.
     */
    private LinearLayout zanMask;
    private TextView zanCount;
    private ImageView zanImage;

    /**
     * Building the row with new skips inflation, so onFinishInflate never runs and every getter
     * returns null; use the factories instead.
     */
    public ExamRankItemView(Context context) {
        super(context);
    }

    public ExamRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class, because the inflated view is returned typed as
     * ExamRankItemView.
     */
    public static ExamRankItemView createFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_rank_item_view);
    }

    public static ExamRankItemView createFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.exam_rank_item_view);
    }

    /**
     * Runs once the layout's children exist, which is why the lookups live here; looking them up
     * any earlier would leave every field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Each cast assumes the widget type at that id. A mismatch throws ClassCastException, and a
     * missing id leaves the field null.
     */
    private void initView() {
        rankDistanceMask = (LinearLayout) findViewById(R.id.rank_distance_mask);
        userRank = (TextView) findViewById(R.id.user_rank);
        userDistance = (TextView) findViewById(R.id.user_distance);

        userHead = (CallalinCircleImageView) findViewById(R.id.user_head);
        userInfoMask = (RelativeLayout) findViewById(R.id.user_info_mask);
        userNickname = (TextView) findViewById(R.id.user_nickname);
        examTime = (TextView) findViewById(R.id.exam_time);
        userGender = (ImageView) findViewById(R.id.user_gender);
        examScore = (TextView) findViewById(R.id.exam_score);
        btnPk = (TextView) findViewById(R.id.btn_pk);

        zanMask = (LinearLayout) findViewById(R.id.zan_mask);
        zanCount = (TextView) findViewById(R.id.zan_count);
        zanImage = (ImageView) findViewById(R.id.zan_image);
    }

    public LinearLayout getRankDistanceMask() {
        return rankDistanceMask;
    }

    public TextView getUserRank() {
        return userRank;
    }

    public TextView getUserDistance() {
        return userDistance;
    }

    public CallalinCircleImageView getUserHead() {
        return userHead;
    }

    public RelativeLayout getUserInfoMask() {
        return userInfoMask;
    }

    public TextView getUserNickname() {
        return userNickname;
    }

    public TextView getExamTime() {
        return examTime;
    }

    public ImageView getUserGender() {
        return userGender;
    }

    public TextView getExamScore() {
        return examScore;
    }

    public TextView getBtnPk() {
        return btnPk;
    }

    public LinearLayout getZanMask() {
        return zanMask;
    }

    public TextView getZanCount() {
        return zanCount;
    }

    public ImageView getZanImage() {
        return zanImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
