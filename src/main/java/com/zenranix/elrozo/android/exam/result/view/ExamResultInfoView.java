/*
 * Caches the child views of the exam result info panel, inflated from exam_result_info_layout. The
 * panel holds a user avatar, tips, score and time texts, a MeterPanelView, back and share icons, a
 * school rank image, a rank view, three dot views and a sync button. onFinishInflate resolves them
 * once after inflation and also tints the share icon white. The getters return the cached
 * references, and getView returns the panel itself. Every getter returns null until the panel is
 * fully inflated.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.MeterPanelView;

public class ExamResultInfoView extends RelativeLayout implements MvpView {

    public ExamResultInfoView(Context context) {
        super(context);
    }

    public ExamResultInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only succeeds when exam_result_info_layout has this class as its root.
     */
    public static ExamResultInfoView inflate(ViewGroup parent) {
        return (ExamResultInfoView) LayoutInflateUtils.inflate(parent, R.layout.exam_result_info_layout);
    }

    public static ExamResultInfoView create(Context context) {
        return (ExamResultInfoView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_result_info_layout);
    }

    /**
     * Both the lookups and the share-icon tint need the children to exist already, which is why
     * they run here rather than in a constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private CallalinCircleImageView userAvatar;
    private TextView examResultTipsText;
    private TextView examResultScoreText;
    private TextView examResultUseTimeText;
    private TextView examResultCallalinText;
    private TextView examResultCallalinSubText;
    private MeterPanelView meterPanelView;
    private ImageView topBackBtn;
    private ImageView schoolRankView;
    private ImageView topRightShare;
    private View rankText;
    private View dot0;
    private View dot1;
    private View dot2;
    private View btnExamResultSync;

    private void initView() {
        userAvatar = (CallalinCircleImageView) findViewById(R.id.user_avatar);
        examResultTipsText = (TextView) findViewById(R.id.exam_result_tips_text);
        examResultScoreText = (TextView) findViewById(R.id.exam_result_score_text);
        examResultUseTimeText = (TextView) findViewById(R.id.exam_result_use_time_text);
        examResultCallalinText = (TextView) findViewById(R.id.exam_result_callalin_text);
        examResultCallalinSubText = (TextView) findViewById(R.id.exam_result_callalin_sub_text);
        // Bound to the clock_view id even though the field is typed as a MeterPanelView; the
        // layout element must be that type or the cast throws.
        meterPanelView = (MeterPanelView) findViewById(R.id.clock_view);
        topBackBtn = (ImageView) findViewById(R.id.top_back);
        schoolRankView = (ImageView) findViewById(R.id.school_rank);
        topRightShare = (ImageView) findViewById(R.id.top_right_share);
        // Applied at setup so the share icon is drawn white from the start. It requires
        // top_right_share to exist, because a missing id leaves topRightShare null and this call
        // then throws NullPointerException.
        topRightShare.setColorFilter(Color.WHITE);
        // These five are kept as plain View, so without casting, callers can only use View methods
        // on them, such as visibility and click listeners.
        rankText = findViewById(R.id.rank_text);
        dot0 = findViewById(R.id.exam_dot0);
        dot1 = findViewById(R.id.exam_dot1);
        dot2 = findViewById(R.id.exam_dot2);
        btnExamResultSync = findViewById(R.id.exam_result_sync_btn);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinCircleImageView getUserAvatar() {
        return userAvatar;
    }

    public TextView getExamResultTipsText() {
        return examResultTipsText;
    }

    public TextView getExamResultScoreText() {
        return examResultScoreText;
    }

    public TextView getExamResultUseTimeText() {
        return examResultUseTimeText;
    }

    public TextView getExamResultCallalinText() {
        return examResultCallalinText;
    }

    public TextView getExamResultCallalinSubText() {
        return examResultCallalinSubText;
    }

    public ImageView getTopBackBtn() {
        return topBackBtn;
    }

    public MeterPanelView getMeterPanelView() {
        return meterPanelView;
    }

    public ImageView getSchoolRankView() {
        return schoolRankView;
    }

    public ImageView getTopRightShare() {
        return topRightShare;
    }

    public View getRankText() {
        return rankText;
    }

    public View getDot0() {
        return dot0;
    }

    public View getDot1() {
        return dot1;
    }

    public View getDot2() {
        return dot2;
    }

    public View getBtnExamResultSync() {
        return btnExamResultSync;
    }
}
