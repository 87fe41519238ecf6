// Stand-in for ExoPlayer's SimpleExoPlayer: keeps the player's state and listeners, but no media
// can be decoded here, so preparing a source reports a source error and goes back to idle.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player, Player.VideoComponent, Player.TextComponent {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private final List<TextOutput> textOutputs = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long positionMs;
    private float volume = 1f;
    private int videoScalingMode;

    SimpleExoPlayer() {
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void prepare(MediaSource source) {
        prepare(source, true, true);
    }

    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        handler.post(() -> {
            ExoPlaybackException error = ExoPlaybackException.createForSource(
                    new IOException("no media decoder available for " + source));
            for (EventListener l : listeners) {
                l.onPlayerError(error);
            }
            setState(STATE_IDLE);
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        for (EventListener l : listeners) {
            l.onSeekProcessed();
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        textOutputs.clear();
        state = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }

    @Override
    public VideoComponent getVideoComponent() {
        return this;
    }

    @Override
    public TextComponent getTextComponent() {
        return this;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public void addTextOutput(TextOutput listener) {
        textOutputs.add(listener);
    }
}
