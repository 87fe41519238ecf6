/*
 * Builds an explanation card: after inflation it looks up its child views by id and exposes each
 * one through a getter. These include the answer, explanation text, knowledge tags, error-rate
 * text, five star images, a sponsorship and ad area, share controls, two embedded video panels and
 * comment widgets. It also holds two plain values, a theme style that defaults to day and an extra
 * text size that defaults to 0. It only stores these for callers to read back; nothing here
 * applies them to the children. Instances come from inflate or create, which load the same layout
 * resource and cast its root to this class.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.ui.KnowledgeFlowLayout;

public class QuestionExplainView extends LinearLayout implements MvpView {
    private View practiceVideoPanel;
    private View answerPanel;
    private TextView practiceSponsorshipText;
    private AdView adTop;
    private TextView answerText;
    private View questionExplainCardMask;
    private TextView practiceExplainText;
    private TextView practiceKnowledgeTitle;
    private KnowledgeFlowLayout knowledgeFlowLayout;
    /**
     * Starts as DAY_STYLE; setThemeStyle replaces it without touching any child view, so restyling
     * is left to the caller.
     */
    private ThemeStyle themeStyle = ThemeStyle.DAY_STYLE;
    /**
     * Defaults to 0 and is only stored and returned; no text size inside this class changes with
     * it.
     */
    private int plusSpSize;
    private TextView explainSwitchText;
    private View practiceSponsorshipPanel;
    private View practiceExplainPanel;
    /**
     * Filled by initStarImages in the order image1 to image5, so index 0 is the first star.
     */
    private ImageView[] starImageList;
    private TextView reportErrorBtn;
    private TextView conciseExplain;
    private TextView errorRateTitle;
    private TextView errorRateProgress;
    private CallalinImageView conciseExplainBtnVip;
    private CallalinImageView conciseExplainBtnVipGif;
    private CallalinImageView conciseExplainShader;
    private TextView explainStarTitle;
    private QuestionExplainBottomShareMask shareInterestMask;
    private TextView shareInterestTitle;
    private View shareInterestLeftLine;
    private View shareInterestRightLine;
    private Button shareToFriend;
    private QuestionExplainShortVideoView shortVideoView;
    /**
     * Declared as the short video panel class, so the layout element with id
     * practice_kejian_video_mask must be that class, or the cast in initView fails.
     */
    private QuestionExplainShortVideoView kejianVideoView;

    public QuestionExplainView(Context context) {
        super(context);
    }

    public QuestionExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuestionExplainView inflate(ViewGroup parent) {
        return (QuestionExplainView)
                LayoutInflateUtils.inflateWithParent(parent, R.layout.question_explain);
    }

    public static QuestionExplainView create(Context context) {
        return (QuestionExplainView)
                LayoutInflateUtils.inflateWithContext(context, R.layout.question_explain);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups wait for this callback because the children exist only once inflation has
        // added them; a view built by a constructor alone keeps every field null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Field names do not always match their ids: this panel comes from practice_video_bg, and
        // conciseExplain with its shade and button views comes from practice_summary ids.
        practiceVideoPanel = findViewById(R.id.practice_video_bg);
        answerPanel = findViewById(R.id.answer_panel);
        practiceSponsorshipText = (TextView) findViewById(R.id.practice_sponsorship_text);
        adTop = (AdView) findViewById(R.id.ad_top);
        answerText = (TextView) findViewById(R.id.answer_text);
        questionExplainCardMask = findViewById(R.id.question_explain_card_mask);
        practiceExplainText = (TextView) findViewById(R.id.practice_explain_text);
        practiceKnowledgeTitle = (TextView) findViewById(R.id.practice_knowledge_title);
        knowledgeFlowLayout = (KnowledgeFlowLayout) findViewById(R.id.knowledge_flow_layout);
        explainSwitchText = (TextView) findViewById(R.id.explain_switch_text);
        practiceSponsorshipPanel = findViewById(R.id.practice_sponsorship_panel);
        practiceExplainPanel = findViewById(R.id.practice_explain_panel);
        reportErrorBtn = (TextView) findViewById(R.id.report_error_btn);
        conciseExplain = (TextView) findViewById(R.id.practice_summary_text);
        errorRateTitle = (TextView) findViewById(R.id.error_rate_title);
        errorRateProgress = (TextView) findViewById(R.id.error_rate_progress);
        explainStarTitle = (TextView) findViewById(R.id.explain_star_title);
        shareInterestMask = (QuestionExplainBottomShareMask) findViewById(R.id.share_interest_mask);
        shareInterestTitle = (TextView) findViewById(R.id.share_interest_title);
        shareInterestLeftLine = findViewById(R.id.share_interest_left_line);
        shareInterestRightLine = findViewById(R.id.share_interest_right_line);
        shareToFriend = (Button) findViewById(R.id.share_to_friend);
        // Both embedded video panels are found by id inside this card's layout, so they are
        // created by the same inflation as the card.
        shortVideoView = (QuestionExplainShortVideoView) findViewById(R.id.practice_short_video_mask);
        kejianVideoView = (QuestionExplainShortVideoView) findViewById(R.id.practice_kejian_video_mask);
        conciseExplainShader = (CallalinImageView) findViewById(R.id.practice_summary_shade);
        conciseExplainBtnVip = (CallalinImageView) findViewById(R.id.practice_summary_btn_vip);
        conciseExplainBtnVipGif = (CallalinImageView) findViewById(R.id.practice_summary_btn_vip_gif);
        // These two fields are declared near the end of the class; that placement has no effect,
        // because they are assigned here after construction.
        cheatsView = (PracticeCommentCheatsView) findViewById(R.id.comment_cheats);
        dividerView = (PracticeCommentTitleDividerView) findViewById(R.id.comment_divider);
        initStarImages();
    }

    private void initStarImages() {
        // findViewById returns null for an id the layout lacks, so a missing star leaves a null
        // slot in the array and does not fail here.
        starImageList = new ImageView[]{
                (ImageView) findViewById(R.id.image1),
                (ImageView) findViewById(R.id.image2),
                (ImageView) findViewById(R.id.image3),
                (ImageView) findViewById(R.id.image4),
                (ImageView) findViewById(R.id.image5)
        };
    }

    public View getPracticeVideoPanel() {
        return practiceVideoPanel;
    }

    public TextView getPracticeSponsorshipText() {
        return practiceSponsorshipText;
    }

    public AdView getAdTop() {
        return adTop;
    }

    public TextView getAnswerText() {
        return answerText;
    }

    public TextView getPracticeExplainText() {
        return practiceExplainText;
    }

    public TextView getPracticeKnowledgeTitle() {
        return practiceKnowledgeTitle;
    }

    public KnowledgeFlowLayout getKnowledgeFlowLayout() {
        return knowledgeFlowLayout;
    }

    public ThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public int getPlusSpSize() {
        return plusSpSize;
    }

    /**
     * Returns this so calls can be chained, unlike setThemeStyle, which returns nothing.
     */
    public QuestionExplainView setPlusSpSize(int plusSpSize) {
        this.plusSpSize = plusSpSize;
        return this;
    }

    public TextView getExplainSwitchText() {
        return explainSwitchText;
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
    }

    /**
     * Hands out the internal array itself, so writing to one of its elements changes what later
     * callers see.
     */
    public ImageView[] getStarImageList() {
        return starImageList;
    }

    public View getPracticeSponsorshipPanel() {
        return practiceSponsorshipPanel;
    }

    public View getPracticeExplainPanel() {
        return practiceExplainPanel;
    }

    public TextView getReportErrorBtn() {
        return reportErrorBtn;
    }

    public TextView getConciseExplain() {
        return conciseExplain;
    }

    public TextView getErrorRateTitle() {
        return errorRateTitle;
    }

    public TextView getErrorRateProgress() {
        return errorRateProgress;
    }

    public TextView getExplainStarTitle() {
        return explainStarTitle;
    }

    /**
     * The getter name drops the Mask suffix of the field it returns.
     */
    public QuestionExplainBottomShareMask getShareInterest() {
        return shareInterestMask;
    }

    public Button getShareToFriend() {
        return shareToFriend;
    }

    public View getAnswerPanel() {
        return answerPanel;
    }

    public QuestionExplainShortVideoView getShortVideoView() {
        return shortVideoView;
    }

    public QuestionExplainShortVideoView getKejianVideoView() {
        return kejianVideoView;
    }

    public CallalinImageView getConciseExplainShader() {
        return conciseExplainShader;
    }

    public CallalinImageView getConciseExplainBtnVip() {
        return conciseExplainBtnVip;
    }

    public CallalinImageView getConciseExplainBtnVipGif() {
        return conciseExplainBtnVipGif;
    }

    public TextView getShareInterestTitle() {
        return shareInterestTitle;
    }

    public PracticeCommentCheatsView getCheatsView() {
        return cheatsView;
    }

    public PracticeCommentTitleDividerView getDividerView() {
        return dividerView;
    }

    /**
     * Assigned in initView together with the other children, and null until inflation finishes,
     * like every view field here.
     */
    private PracticeCommentCheatsView cheatsView;
    private PracticeCommentTitleDividerView dividerView;

    public View getQuestionExplainCardMask() {
        return questionExplainCardMask;
    }

    public View getShareInterestLeftLine() {
        return shareInterestLeftLine;
    }

    public View getShareInterestRightLine() {
        return shareInterestRightLine;
    }

    /**
     * Returns this card itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
