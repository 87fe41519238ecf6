/*
 * Renders a shareable score card for an exam result, meant to be created from its layout resource
 * through either static factory. Inflation triggers onFinishInflate, which caches the child views,
 * so bindData works only on an inflated instance. bindData fills the card from the signed-in
 * user's avatar, an optional remote share configuration, the exam result's title for the score and
 * exam type, and a best-score-and-rank line.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.exam.rules.ExamRecordService;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.result.data.ExamResultShareScoreData;
import com.zenranix.elrozo.android.exam.result.data.ExamResultUserTitle;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareRemoteData;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager;

public class ExamResultShareScoreView extends RelativeLayout implements MvpView {
    private TextView callalinTextView;
    private TextView callalinSubTextView;
    private TextView scoreView;
    private TextView maxScoreAndRankView;
    private CallalinCircleImageView avatarView;
    private ImageView defaultAvatarView;
    private TextView bottomTitleView;
    private TextView bottomSubTitleView;

    /**
     * These constructors do not look up child views. An instance built directly in code has null
     * fields until inflation calls initView.
     */
    public ExamResultShareScoreView(Context context) {
        super(context);
    }

    public ExamResultShareScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamResultShareScoreView inflateWithParent(ViewGroup container) {
        return (ExamResultShareScoreView) LayoutInflateUtils.inflate(container, R.layout.exam_result_share_score_view);
    }

    public static ExamResultShareScoreView inflateWithContext(Context context) {
        return (ExamResultShareScoreView) LayoutInflateUtils.newInstance(context, R.layout.exam_result_share_score_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        callalinTextView = (TextView) findViewById(R.id.exam_result_callalin_text);
        callalinSubTextView = (TextView) findViewById(R.id.exam_result_callalin_sub_text);
        scoreView = (TextView) findViewById(R.id.exam_result_score);
        maxScoreAndRankView = (TextView) findViewById(R.id.max_score_and_rank);
        avatarView = (CallalinCircleImageView) findViewById(R.id.user_avatar);
        defaultAvatarView = (ImageView) findViewById(R.id.user_avatar_default);
        bottomTitleView = (TextView) findViewById(R.id.bottom_title);
        bottomSubTitleView = (TextView) findViewById(R.id.bottom_sub_title);
    }

    /**
     * Must run after inflation, since it writes to the views cached by initView.
     */
    public void bindData(ExamResultShareScoreData data) {
        // 设置头像
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // The user's avatar is shown only when a user is signed in and has a non-empty avatar URL.
        // Otherwise the default head image supplied by the data is shown.
        if (user != null && StringUtils.isNotEmpty(user.getAvatar())) {
            avatarView.setVisibility(VISIBLE);
            defaultAvatarView.setVisibility(GONE);
            avatarView.displayImage(user.getAvatar(), 0);
        } else {
            avatarView.setVisibility(GONE);
            defaultAvatarView.setVisibility(VISIBLE);
            defaultAvatarView.setImageResource(data.getDefaultUserHead());
        }

        QuestionShareRemoteData remoteData = QuestionShareManager.INSTANCE.getInterestingRemoteData();
        // The remote titles are used only when the configuration exists and is flagged to show.
        // Otherwise fixed fallback text fills the bottom lines.
        if (remoteData != null && remoteData.isShow()) {
            bottomTitleView.setText(remoteData.getTitle());
            bottomSubTitleView.setText(remoteData.getSubTitle());
        } else {
            bottomTitleView.setText("驾考宝典");
            bottomSubTitleView.setText("选驾校考驾照 就用驾考宝典");
        }

        int score = data.getScore();
        // The headline and subheadline come from ranking this score against the exam type.
        ExamResultUserTitle title = ExamRecordService.evaluateResult(score, data.getExamType());
        callalinTextView.setText(title.getTitle());
        callalinSubTextView.setText(title.getSubTitle());
        scoreView.setText(score + "");

        String mrScoreText;
        // The larger of the stored best and the current score is shown. For example, with a score
        // of 92 and a best of 88, the text starts "92分"; with a best of 95, it starts "95分".
        if (data.getMaxScore() < score) {
            mrScoreText = score + "分";
        } else {
            mrScoreText = data.getMaxScore() + "分";
        }

        // The rank is appended only when positive. With a best of 95 and rank 3 the line reads
        // "95分/第3名", and a rank of 0 or below leaves only the score.
        if (data.getRank() > 0) {
            mrScoreText += "/第" + data.getRank() + "名";
        }

        maxScoreAndRankView.setText(mrScoreText);
    }

    @Override
    public View getView() {
        return this;
    }
}
