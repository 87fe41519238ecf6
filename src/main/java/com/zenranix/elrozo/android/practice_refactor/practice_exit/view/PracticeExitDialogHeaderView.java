/*
 * Holds the header of the practice exit dialog: counts, correct rate, time, action buttons, a
 * progress bar, a share block, an advert slot and a background image. Inflating through inflate or
 * create triggers onFinishInflate, which stores each child in a field. This class sets no text,
 * listeners or visibility, so callers fill and wire every child through the getters. The progress
 * bar is a PracticeExitProgressView, so its width and percent label come from that class's
 * setProgress.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitDialogHeaderView extends RelativeLayout implements MvpView {

    private ImageView topBack;

    private TextView doneCount;

    private TextView rightRate;

    private TextView doneTime;

    private TextView errorCount;

    private TextView vipBtn;

    private TextView errorQuestionBtn;

    private TextView answerQuestionBtn;

    private TextView doneAllCount;

    private TextView undoneCount;

    /**
     * Custom progress bar found under the id progress_mask; the layout must use
     * PracticeExitProgressView for that id or the cast in initView throws ClassCastException.
     */
    private PracticeExitProgressView doneCountProgress;

    private View shareView;

    private TextView shareTitle;

    private TextView shareSubText;

    private TextView shareIcon;

    private View adMask;

    /**
     * Advert container from the advert SDK. adMask is a separate view, so the caller controls the
     * advert area through both getters.
     */
    private AdView adView;

    private ImageView practiceBg;

    public PracticeExitDialogHeaderView(Context context) {
        super(context);
    }

    public PracticeExitDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitDialogHeaderView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_header_layout);
    }

    public static PracticeExitDialogHeaderView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_header_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the matching id in practice_exit_dialog_header_layout has that widget
     * type; a missing id leaves its field null instead of failing here.
     */
    private void initView() {
        topBack = (ImageView) findViewById(R.id.top_back);
        doneCount = (TextView) findViewById(R.id.done_count);
        rightRate = (TextView) findViewById(R.id.right_rate);
        doneTime = (TextView) findViewById(R.id.done_time);
        errorCount = (TextView) findViewById(R.id.error_count);
        vipBtn = (TextView) findViewById(R.id.vip_btn);
        errorQuestionBtn = (TextView) findViewById(R.id.error_question_btn);
        answerQuestionBtn = (TextView) findViewById(R.id.tv_answer_question);
        doneAllCount = (TextView) findViewById(R.id.done_all_count);
        undoneCount = (TextView) findViewById(R.id.undone_count);
        doneCountProgress = (PracticeExitProgressView) findViewById(R.id.progress_mask);
        shareView = findViewById(R.id.share_view);
        shareTitle = (TextView) findViewById(R.id.share_title);
        shareSubText = (TextView) findViewById(R.id.share_sub_text);
        shareIcon = (TextView) findViewById(R.id.share_icon);

        adMask = findViewById(R.id.result_ad_mask);
        adView = (AdView) findViewById(R.id.ad_view);
        practiceBg = (ImageView) findViewById(R.id.practice_bg);
    }

    public ImageView getPracticeBg() {
        return practiceBg;
    }

    public AdView getAdView() {
        return adView;
    }

    public View getAdMask() {
        return adMask;
    }

    public TextView getShareIcon() {
        return shareIcon;
    }

    /**
     * Returns the field shareSubText, found under the id share_sub_text, despite the shorter
     * getter name.
     */
    public TextView getShareSub() {
        return shareSubText;
    }

    public TextView getShareTitle() {
        return shareTitle;
    }

    public View getShareView() {
        return shareView;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public TextView getDoneCount() {
        return doneCount;
    }

    public TextView getRightRate() {
        return rightRate;
    }

    public TextView getDoneTime() {
        return doneTime;
    }

    public TextView getErrorCount() {
        return errorCount;
    }

    public TextView getVipBtn() {
        return vipBtn;
    }

    public TextView getErrorQuestionBtn() {
        return errorQuestionBtn;
    }

    /**
     * Returns answerQuestionBtn, which is bound to the id tv_answer_question.
     */
    public TextView getTvAnswerQuestion() {
        return answerQuestionBtn;
    }

    public TextView getDoneAllCount() {
        return doneAllCount;
    }

    public TextView getUndoneCount() {
        return undoneCount;
    }

    /**
     * The same instance stored from progress_mask; call setProgress on it to size the bar and set
     * its label.
     */
    public PracticeExitProgressView getDoneCountProgress() {
        return doneCountProgress;
    }

    @Override
    public View getView() {
        return this;
    }
}
