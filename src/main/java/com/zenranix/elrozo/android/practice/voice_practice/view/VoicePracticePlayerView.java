/*
 * Player control bar for voice practice: a ConstraintLayout inflated from
 * voice_practice_player_view that exposes its play, previous and next image buttons. Callers
 * attach behaviour through the getters, because nothing here sets listeners. The buttons are
 * looked up in onFinishInflate, so they stay null unless the view came from inflation.
 */
package com.zenranix.elrozo.android.practice.voice_practice.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class VoicePracticePlayerView extends ConstraintLayout implements MvpView {
    public VoicePracticePlayerView(Context context) {
        super(context);
    }

    public VoicePracticePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VoicePracticePlayerView inflate(ViewGroup parent) {
        // The cast assumes the root element of voice_practice_player_view is this class.
        return (VoicePracticePlayerView) LayoutInflateUtils.inflate(parent,
                R.layout.voice_practice_player_view);
    }

    public static VoicePracticePlayerView inflate(Context context) {
        return (VoicePracticePlayerView) LayoutInflateUtils.inflateFromContext(context,
                R.layout.voice_practice_player_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here because the child buttons exist only once inflation has finished.
        initView();
    }

    private void initView() {
        playBtn = findViewById(R.id.play_btn);
        preBtn = findViewById(R.id.pre_btn);
        nextBtn = findViewById(R.id.next_btn);
    }

    private ImageView playBtn;
    private ImageView preBtn;
    private ImageView nextBtn;

    public ImageView getPlayBtn() {
        return playBtn;
    }

    public ImageView getPreBtn() {
        return preBtn;
    }

    public ImageView getNextBtn() {
        return nextBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
