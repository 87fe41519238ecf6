/*
 * Builds an exam-ranking share card: a LinearLayout, inflated from one layout resource, that finds
 * its title, user, score and footer child views once inflation finishes and hands them out through
 * getters for a caller to fill in. It holds no data of its own. Callers should get it through one
 * of the static inflate helpers, or from XML, so that onFinishInflate has run; before that, every
 * getter returns null. As an MvpView it supplies itself as its view.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class RankShareView extends LinearLayout implements MvpView {

    private CallalinImageView titleImage;
    private TextView titleText;
    private TextView titleDesc;

    private CallalinCircleImageView userHeadImg;
    private RelativeLayout userInfoMask;
    private TextView userNickname;
    private TextView examRank;
    private TextView examScore;
    private TextView examTime;


    private View scoreMask;

    private TextView bottomTitle;
    private TextView bottomSubTitle;

    /**
     * Both constructors only pass their arguments through. Child lookups wait for onFinishInflate
     * because the children do not exist until the layout has been inflated.
     */
    public RankShareView(Context context) {
        super(context);
    }

    public RankShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast to this class holds only when the layout's root element is this view; otherwise it
     * throws ClassCastException.
     */
    public static RankShareView inflateInGroup(ViewGroup parent) {
        return (RankShareView) LayoutInflateUtils.inflate(parent, R.layout.fragment_rank_share_view);
    }

    /**
     * Uses the same cast as inflateInGroup, but inflates from a Context without a parent
     * ViewGroup.
     */
    public static RankShareView inflateWithContext(Context context) {
        return (RankShareView) LayoutInflateUtils.inflate(context, R.layout.fragment_rank_share_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A lookup returns null when its id is missing from the layout, and a cast fails when the view
     * at that id is of another type.
     */
    private void initView() {
        titleImage = (CallalinImageView) findViewById(R.id.title_image);
        titleText = (TextView) findViewById(R.id.title_text);
        titleDesc = (TextView) findViewById(R.id.title_desc);

        userHeadImg = (CallalinCircleImageView) findViewById(R.id.user_head_img);
        userInfoMask = (RelativeLayout) findViewById(R.id.user_info_mask);
        userNickname = (TextView) findViewById(R.id.user_nickname);

        examRank = (TextView) findViewById(R.id.exam_rank);
        examScore = (TextView) findViewById(R.id.exam_score);
        examTime = (TextView) findViewById(R.id.exam_time);
        // The score mask is kept as a plain View, so any view type at that id is accepted.
        scoreMask = findViewById(R.id.score_mask);

        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        bottomSubTitle = (TextView) findViewById(R.id.bottom_sub_title);
    }


    public CallalinImageView getTitleImage() {
        return titleImage;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getTitleDesc() {
        return titleDesc;
    }

    public CallalinCircleImageView getUserHeadImg() {
        return userHeadImg;
    }

    public RelativeLayout getUserInfoMask() {
        return userInfoMask;
    }

    public TextView getUserNickname() {
        return userNickname;
    }

    public TextView getExamRank() {
        return examRank;
    }

    public TextView getExamScore() {
        return examScore;
    }

    public TextView getExamTime() {
        return examTime;
    }

    public View getScoreMask() {
        return scoreMask;
    }

    public TextView getBottomTitle() {
        return bottomTitle;
    }

    public TextView getBottomSubTitle() {
        return bottomSubTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
