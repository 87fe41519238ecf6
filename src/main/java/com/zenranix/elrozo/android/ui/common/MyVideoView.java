/*
 * A VideoView that always takes the size its parent offers, ignoring the video's aspect ratio. It
 * remembers whether playback was started so it can restart when re-attached. When
 * requestAudioFocus is false, it abandons audio focus after the surface changes, after resume and
 * after a new URI is set.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import java.util.Map;

public class MyVideoView extends VideoView {
    private AudioManager audioManager;

    /**
     * When false, every abandonAudioFocusIfNeeded call gives up focus.
     */
    private boolean requestAudioFocus = true;

    private boolean playWhenAttached;

    public MyVideoView(Context context) {
        super(context);
        init();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only surfaceChanged acts. The empty callbacks leave surface creation and teardown to
        // VideoView.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                abandonAudioFocusIfNeeded();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    private void abandonAudioFocusIfNeeded() {
        if (!requestAudioFocus) {
            // This runs right after the steps that open or reopen the player, so any focus taken
            // there is released.
            getAudioManager().abandonAudioFocus(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With size 0 as the default, EXACTLY and AT_MOST specs yield their own size, while
        // UNSPECIFIED yields 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void resume() {
        super.resume();

        abandonAudioFocusIfNeeded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set by start() and cleared by pause() and stopPlayback(). Only this view's
        // visibility and its direct parent's visibility are checked.
        if (playWhenAttached) {
            View parent = (View) getParent();
            if (parent != null && getVisibility() == VISIBLE && parent.getVisibility() == VISIBLE) {
                start();
            }
        }
    }

    @Override
    public void start() {
        super.start();
        playWhenAttached = true;
    }

    @Override
    public void pause() {
        super.pause();
        playWhenAttached = false;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        playWhenAttached = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        super.setVideoURI(uri, headers);

        abandonAudioFocusIfNeeded();
    }

    /**
     * The new value takes effect at the next surface change, resume or setVideoURI.
     */
    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }
}
