/*
 * A video panel that extends the shared base video view and binds four extra children after
 * inflation: title text, a share icon, a mask view and a label. It forces its own height to a
 * fixed fraction of its width, so the panel keeps one aspect ratio at any width. The share icon is
 * tinted white during binding. Getters hand the bound children to other code, which fills them and
 * wires them up.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class QuestionExplainShortVideoView extends QuestionExplainBaseVideoView implements MvpView {
    private TextView practiceVideoTitle;
    private ImageView practiceVideoShare;
    private View titleMask;
    private TextView scanLabel;

    public QuestionExplainShortVideoView(Context context) {
        super(context);
    }

    public QuestionExplainShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs this class as the root element of the layout, or it throws
     * ClassCastException.
     */
    public static QuestionExplainShortVideoView inflate(ViewGroup parent) {
        return (QuestionExplainShortVideoView)
                LayoutInflateUtils.inflateWithParent(parent, R.layout.question_explain_short_video);
    }

    public static QuestionExplainShortVideoView create(Context context) {
        return (QuestionExplainShortVideoView)
                LayoutInflateUtils.inflateWithContext(context, R.layout.question_explain_short_video);
    }

    @Override
    protected void onFinishInflate() {
        // The base class finishes its own inflation work first, and this class's lookups follow
        // it.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        practiceVideoTitle = (TextView) findViewById(R.id.practice_video_title);
        practiceVideoShare = (ImageView) findViewById(R.id.practice_video_share);
        // Tinted right after lookup, so the icon is already white before any caller gets it.
        practiceVideoShare.setColorFilter(Color.WHITE);
        titleMask = findViewById(R.id.title_mask);
        scanLabel = (TextView) findViewById(R.id.scan_label);
    }

    // Height is fixed at 9:16 of the measured width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is made with MeasureSpec.makeMeasureSpec in EXACTLY mode, whatever the
        // parent's height mode. A width size of 1080 gives 0.5625 × 1080 = 607.5,
        // which truncates to 607.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        (int) (0.5625f * MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY));
    }

    public TextView getPracticeVideoTitle() {
        return practiceVideoTitle;
    }

    public ImageView getPracticeVideoShare() {
        return practiceVideoShare;
    }

    public View getTitleMask() {
        return titleMask;
    }

    public TextView getScanLabel() {
        return scanLabel;
    }

    /**
     * Returns this panel, which is also the object that QuestionExplainView hands out from
     * getShortVideoView and getKejianVideoView.
     */
    @Override
    public View getView() {
        return this;
    }
}
