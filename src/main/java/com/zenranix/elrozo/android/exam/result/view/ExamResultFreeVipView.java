/*
 * Caches the child views of a pass-rate panel inflated from exam_result_free_vip_view, so the code
 * driving the panel can change them directly. The panel holds an ExamResultPassRateView ring, a
 * pass-rate text, two title and subtitle pairs, three text views used as buttons, a loading
 * ProgressBar and an image overlay. onFinishInflate resolves all thirteen children by id. Each
 * getter returns one cached reference, so text, visibility and progress are set on the returned
 * views. The class keeps no state beyond these references.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamResultFreeVipView extends RelativeLayout implements MvpView {

    public ExamResultFreeVipView(Context context) {
        super(context);
    }

    public ExamResultFreeVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs exam_result_free_vip_view to have this class as its root. create performs the
     * same inflation from a Context instead of a parent ViewGroup.
     */
    public static ExamResultFreeVipView inflate(ViewGroup parent) {
        return (ExamResultFreeVipView) LayoutInflateUtils.inflate(parent, R.layout.exam_result_free_vip_view);
    }

    public static ExamResultFreeVipView create(Context context) {
        return (ExamResultFreeVipView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_result_free_vip_view);
    }

    /**
     * Fields are filled here rather than in the constructors, so every getter returns null until
     * inflation of the layout has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This is the ring drawn by ExamResultPassRateView. Callers pass it a fraction through
     * setProgress; for example, 0.75 becomes a 270-degree arc.
     */
    private ExamResultPassRateView passRateProgress;
    private LinearLayout contentMask;
    private TextView btnVipVideo;
    private TextView btnVip;
    private TextView btnAnalyse;
    private TextView passRateTv;
    private TextView topTitleCount;
    private TextView topSubTitle;
    private TextView bottomTitleCount;
    private TextView bottomSubTitle;
    private View passRateTerminal;
    private ProgressBar loadingView;
    private ImageView noVipMask;

    /**
     * Each cast must match the element type declared in the layout, or a ClassCastException is
     * thrown. passRateTerminal is not cast and stays a plain View.
     */
    private void initView() {
        passRateProgress = (ExamResultPassRateView) findViewById(R.id.pass_rate_progress);
        contentMask = (LinearLayout) findViewById(R.id.content_mask);
        btnVipVideo = (TextView) findViewById(R.id.btn_vip_video);
        btnVip = (TextView) findViewById(R.id.btn_vip);
        btnAnalyse = (TextView) findViewById(R.id.btn_analyse);
        passRateTv = (TextView) findViewById(R.id.pass_rate);
        topTitleCount = (TextView) findViewById(R.id.top_title_count);
        topSubTitle = (TextView) findViewById(R.id.top_sub_title);
        bottomTitleCount = (TextView) findViewById(R.id.bottom_title_count);
        bottomSubTitle = (TextView) findViewById(R.id.bottom_sub_title);
        passRateTerminal = findViewById(R.id.pass_rate_terminal);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        noVipMask = (ImageView) findViewById(R.id.no_vip_mask);
    }

    public ExamResultPassRateView getPassRateProgress() {
        return passRateProgress;
    }

    public LinearLayout getContentMask() {
        return contentMask;
    }

    public TextView getBtnVipVideo() {
        return btnVipVideo;
    }

    public TextView getBtnVip() {
        return btnVip;
    }

    public TextView getBtnAnalyse() {
        return btnAnalyse;
    }

    public TextView getPassRateTv() {
        return passRateTv;
    }

    public TextView getTopTitleCount() {
        return topTitleCount;
    }

    public TextView getTopSubTitle() {
        return topSubTitle;
    }

    public TextView getBottomTitleCount() {
        return bottomTitleCount;
    }

    public TextView getBottomSubTitle() {
        return bottomSubTitle;
    }

    public View getPassRateTerminal() {
        return passRateTerminal;
    }

    public ProgressBar getLoadingView() {
        return loadingView;
    }

    public ImageView getNoVipMask() {
        return noVipMask;
    }

    @Override
    public View getView() {
        return this;
    }
}
