/*
 * Builds the question-share screen as a scrolling view inflated from
 * question_explain_share_layout, and passes its data to a QuestionSharePresenter. Inflation
 * triggers onFinishInflate. That method first looks up the mask panels, texts and image in the
 * layout, then creates the presenter with this view, so the lookups are done before the presenter
 * exists. Callers pass a QuestionShareData to bindData, which forwards it to the presenter, and
 * the getters hand out the child views found at inflation.
 */
package com.zenranix.elrozo.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.practice.share.QuestionSharePresenter;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData;

public class QuestionShareView extends ScrollView implements MvpView {

    private QuestionSharePresenter presenter;

    private View shareMask;
    private QuestionShareAnswerView practiceQuestionMask;
    private View summaryExplainMask;
    private View answerErrorRateMask;

    private TextView practiceSummaryTitle;
    private TextView practiceSummaryText;
    private TextView answerText;
    private TextView errorRate;
    private ImageView bgErCode;
    private TextView shareText;
    private TextView shareSubText;

    public QuestionShareView(Context context) {
        super(context);
    }

    public QuestionShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The object LayoutInflateUtils returns is cast, so it must be a QuestionShareView or a
     * ClassCastException is thrown.
     */
    public static QuestionShareView inflateWithParent(ViewGroup parent) {
        return (QuestionShareView) LayoutInflateUtils.inflateFromParent(parent, R.layout.question_explain_share_layout);
    }

    /**
     * Works like inflateWithParent but needs only a Context, and carries the same cast
     * requirement.
     */
    public static QuestionShareView inflateWithContext(Context context) {
        return (QuestionShareView) LayoutInflateUtils.inflateFromContext(context, R.layout.question_explain_share_layout);
    }

    @Override
    protected void onFinishInflate() {
        // The XML children exist only once super.onFinishInflate has run. initView must come
        // before the presenter constructor so the fields are already set when the presenter
        // receives this view. An instance built with a constructor and never inflated skips this
        // method and keeps a null presenter.
        super.onFinishInflate();
        initView();
        presenter = new QuestionSharePresenter(this);
    }

    /**
     * Caches each child by id. findViewById gives null for an id the layout lacks, and the
     * practice_answer_share_mask view must be a QuestionShareAnswerView for its cast to succeed.
     */
    private void initView() {
        shareMask = findViewById(R.id.share_mask);
        summaryExplainMask = findViewById(R.id.practice_summary_explain_mask);
        answerErrorRateMask = findViewById(R.id.answer_error_rate_mask);
        practiceQuestionMask = (QuestionShareAnswerView) findViewById(R.id.practice_answer_share_mask);
        practiceSummaryTitle = (TextView) findViewById(R.id.practice_summary_title);
        practiceSummaryText = (TextView) findViewById(R.id.practice_summary_text);
        answerText = (TextView) findViewById(R.id.answer_text);
        errorRate = (TextView) findViewById(R.id.error_rate);
        bgErCode = (ImageView) findViewById(R.id.bg_er_code);
        shareText = (TextView) findViewById(R.id.share_text);
        shareSubText = (TextView) findViewById(R.id.share_sub_text);
    }

    public View getShareMask() {
        return shareMask;
    }

    public QuestionShareAnswerView getPracticeQuestionMask() {
        return practiceQuestionMask;
    }

    public View getSummaryExplainMask() {
        return summaryExplainMask;
    }

    public View getAnswerErrorRateMask() {
        return answerErrorRateMask;
    }

    public TextView getPracticeSummaryText() {
        return practiceSummaryText;
    }

    public TextView getAnswerText() {
        return answerText;
    }

    public TextView getErrorRate() {
        return errorRate;
    }

    public ImageView getBgErCode() {
        return bgErCode;
    }

    public TextView getShareText() {
        return shareText;
    }

    public TextView getShareSubText() {
        return shareSubText;
    }

    /**
     * Only forwards to the presenter, so it works only after onFinishInflate has created one. The
     * view keeps no reference to the data itself.
     */
    public void bindData(QuestionShareData data) {
        presenter.bindQuestion(data);
    }

    /**
     * Returns this view itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
