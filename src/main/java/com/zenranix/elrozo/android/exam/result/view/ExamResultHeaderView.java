/*
 * Caches the child views of the exam result header, inflated from exam_result_header_view, for a
 * presenter that fills them and toggles them. The header groups a title bar, score and time texts,
 * rank and max-score areas, and a user avatar with a default image. It also holds share texts with
 * a RoundCornerButton, VIP buttons and areas, an ad container with an AdView, and an embedded
 * ExamResultFreeVipView. After inflation, onFinishInflate resolves all twenty-six children once,
 * and each field has a getter that returns its cached reference. No state is kept beyond these
 * references, so all changes are made on the returned views.
 */
package com.zenranix.elrozo.android.exam.result.view;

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
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.RoundCornerButton;

public class ExamResultHeaderView extends RelativeLayout implements MvpView {

    public ExamResultHeaderView(Context context) {
        super(context);
    }

    public ExamResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned header depends on its layout: the root must be this class, or the cast fails
     * with ClassCastException.
     */
    public static ExamResultHeaderView inflate(ViewGroup parent) {
        return (ExamResultHeaderView) LayoutInflateUtils.inflate(parent, R.layout.exam_result_header_view);
    }

    /**
     * This is the same cast as in inflate, but the layout is inflated from a Context for callers
     * that have no parent ViewGroup at hand.
     */
    public static ExamResultHeaderView create(Context context) {
        return (ExamResultHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_result_header_view);
    }

    /**
     * Until this runs every field is null, so code that builds the header with new and then calls
     * the getters gets null back.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private RelativeLayout titleMask;
    private ImageView topBack;
    private TextView topTitle;
    private TextView examResultSyncBtn;
    private LinearLayout examResultInfoMask;
    private TextView examResultCallalinText;
    private TextView examResultCallalinSubText;
    private TextView examResultScoreText;
    private TextView examResultUseTimeText;
    private TextView examResultTipsText;
    private TextView examResultMaxScore;
    private View examResultMaxScoreMask;
    private TextView rankText;
    private RelativeLayout examResultAdMask;
    private CallalinCircleImageView userAvatar;
    private ImageView userAvatarDefault;
    private ImageView examResultBgImage;
    private TextView examResultShareTitle;
    private TextView examResultShareSubTitle;
    private TextView examResultVipBtn;
    private RoundCornerButton shareButton;
    private View examResultRankMask;
    private View examGuideVipMask;
    private View examResultVipNormalMask;
    private ExamResultFreeVipView examResultFreeVipView;
    private AdView adView;

    /**
     * Each lookup is independent, so the order here does not matter. What matters is that every id
     * exists with the cast type, since a mismatch throws ClassCastException.
     */
    private void initView() {
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        topBack = (ImageView) findViewById(R.id.top_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        examResultBgImage = (ImageView) findViewById(R.id.exam_result_bg_image);
        examResultSyncBtn = (TextView) findViewById(R.id.exam_result_sync_btn);
        examResultInfoMask = (LinearLayout) findViewById(R.id.exam_result_info_mask);
        examResultCallalinText = (TextView) findViewById(R.id.exam_result_callalin_text);
        examResultCallalinSubText = (TextView) findViewById(R.id.exam_result_callalin_sub_text);
        examResultScoreText = (TextView) findViewById(R.id.exam_result_score_text);
        examResultUseTimeText = (TextView) findViewById(R.id.exam_result_use_time_text);
        examResultTipsText = (TextView) findViewById(R.id.exam_result_tips_text);
        examResultMaxScore = (TextView) findViewById(R.id.exam_result_max_score);
        examResultMaxScoreMask = findViewById(R.id.exam_result_max_score_mask);
        rankText = (TextView) findViewById(R.id.rank_text);
        examResultAdMask = (RelativeLayout) findViewById(R.id.exam_result_ad_mask);
        userAvatar = (CallalinCircleImageView) findViewById(R.id.user_avatar);
        userAvatarDefault = (ImageView) findViewById(R.id.user_avatar_default);
        examResultShareTitle = (TextView) findViewById(R.id.exam_result_share_title);
        examResultShareSubTitle = (TextView) findViewById(R.id.exam_result_share_sub_title);
        examResultVipBtn = (TextView) findViewById(R.id.exam_result_vip_btn);
        // Kept as RoundCornerButton rather than a plain View, so callers reach that class's own
        // methods without casting.
        shareButton = (RoundCornerButton) findViewById(R.id.share_button);
        examResultRankMask = findViewById(R.id.exam_result_rank_mask);
        examGuideVipMask = findViewById(R.id.exam_guide_vip_mask);
        // Cast to the advert SDK's AdView, so the layout must declare that type for this id.
        adView = (AdView) findViewById(R.id.ad_view);
        // Bound to exam_guide_normal_mask, whose id differs from the field and getter names;
        // search the layout by this id when changing it.
        examResultVipNormalMask = findViewById(R.id.exam_guide_normal_mask);
        // This is the panel class from this package, nested inside this layout. Its own
        // onFinishInflate has already cached its children by the time this method runs, so its
        // pass-rate ring and buttons are reachable through getExamResultFreeVipView.
        examResultFreeVipView = (ExamResultFreeVipView) findViewById(R.id.exam_result_free_vip_mask);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public TextView getTopTitle() {
        return topTitle;
    }

    public TextView getExamResultSyncBtn() {
        return examResultSyncBtn;
    }

    public LinearLayout getExamResultInfoMask() {
        return examResultInfoMask;
    }

    public TextView getExamResultCallalinText() {
        return examResultCallalinText;
    }

    public TextView getExamResultCallalinSubText() {
        return examResultCallalinSubText;
    }

    public TextView getExamResultScoreText() {
        return examResultScoreText;
    }

    public TextView getExamResultUseTimeText() {
        return examResultUseTimeText;
    }

    public TextView getExamResultTipsText() {
        return examResultTipsText;
    }

    public TextView getExamResultMaxScore() {
        return examResultMaxScore;
    }

    public TextView getRankText() {
        return rankText;
    }

    public RelativeLayout getExamResultAdMask() {
        return examResultAdMask;
    }

    public CallalinCircleImageView getUserAvatar() {
        return userAvatar;
    }

    public ImageView getUserAvatarDefault() {
        return userAvatarDefault;
    }

    public ImageView getExamResultBgImage() {
        return examResultBgImage;
    }

    public TextView getExamResultShareTitle() {
        return examResultShareTitle;
    }

    public TextView getExamResultShareSubTitle() {
        return examResultShareSubTitle;
    }

    public TextView getExamResultVipBtn() {
        return examResultVipBtn;
    }

    public RoundCornerButton getShareButton() {
        return shareButton;
    }

    public View getExamResultRankMask() {
        return examResultRankMask;
    }

    public View getExamGuideVipMask() {
        return examGuideVipMask;
    }

    public View getExamResultMaxScoreMask() {
        return examResultMaxScoreMask;
    }

    public View getExamResultVipNormalMask() {
        return examResultVipNormalMask;
    }

    /**
     * Returns the embedded panel itself, not a copy, so changes made through it show up in this
     * header.
     */
    public ExamResultFreeVipView getExamResultFreeVipView() {
        return examResultFreeVipView;
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Lets the MVP framework treat the header itself as the view it binds.
     */
    @Override
    public View getView() {
        return this;
    }
}
