/*
 * Wraps a question explanation video. After inflation it caches an ExoPreviewView, a completion
 * container and a play button, and hands each out through a getter. It holds no playback logic of
 * its own, and getView returns the view itself for the MVP layer.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoPreviewView;

public class QuestionExplainBaseVideoView extends RelativeLayout implements MvpView {
    private ExoPreviewView previewView;
    private ViewGroup completeContainer;
    private View playButton;

    public QuestionExplainBaseVideoView(Context context) {
        super(context);
    }

    public QuestionExplainBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate question_explain_base_video_view, one into a parent and one from a
     * bare context. The cast requires that layout's root to be this class.
     */
    public static QuestionExplainBaseVideoView inflateInParent(ViewGroup parent) {
        return (QuestionExplainBaseVideoView) LayoutInflateUtils.inflate(parent, R.layout.question_explain_base_video_view);
    }

    public static QuestionExplainBaseVideoView inflateWithContext(Context context) {
        return (QuestionExplainBaseVideoView) LayoutInflateUtils.inflateByContext(context, R.layout.question_explain_base_video_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Until this runs, for example on an instance built in code, all three getters return null.
     */
    private void initView() {
        previewView = (ExoPreviewView) findViewById(R.id.practice_short_video);
        completeContainer = (ViewGroup) findViewById(R.id.complete_container);
        playButton = findViewById(R.id.video_play);
    }

    public View getPlayView() {
        return playButton;
    }

    public ExoPreviewView getCommonVideoView() {
        return previewView;
    }

    public ViewGroup getCompleteContainer() {
        return completeContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
