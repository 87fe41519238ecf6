package com.zenranix.elrozo.android.ui.exoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.zenranix.elrozo.android.R;

import java.util.Locale;

/**
 * The controls over an ExoVideoView: play and pause, progress, quality, full screen and back.
 * They hide themselves showTimeoutMs after being shown; a timeout of 0 keeps them up.
 */
public class PlayerControlView extends FrameLayout {

    /**
     * What the controls report to the video view.
     */
    public interface ExoVideoCallback {
        /** 1 is full screen, 0 half screen. */
        void onFullScreenStateChanged(int fullScreenState);

        void onControlVisibilityChanged(int visibility);

        void onProgress(long currentPosition, long duration);

        void onPlayClick();

        /** Play was asked for before the player was prepared. */
        void onPreparePlay();

        void onSelectSource();
    }

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final int DEFAULT_SEEK_INCREMENT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final View backView;
    private final ImageView playButton;
    private final View fullButton;
    private final TextView positionView;
    private final TextView durationView;
    private final TextView videoDescView;
    private final SeekBar progressBar;

    private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private ExoVideoCallback callback;
    private int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private int rewindMs = DEFAULT_SEEK_INCREMENT_MS;
    private int fastForwardMs = DEFAULT_SEEK_INCREMENT_MS;
    private int fullScreenState;
    private boolean scrubbing;

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayButton();
            updateProgress();
        }
    };

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.elrozo__exo_player_control_view, this);
        backView = findViewById(R.id.exo_back);
        playButton = findViewById(R.id.exo_play);
        fullButton = findViewById(R.id.exo_full);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        videoDescView = findViewById(R.id.exo_video_desc);
        progressBar = findViewById(R.id.exo_progress);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                    if (callback != null) {
                        callback.onPlayClick();
                    }
                }
            }
        });
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        videoDescView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelectSource();
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                scrubbing = true;
                removeCallbacks(hideAction);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scrubbing = false;
                seekTo(seekBar.getProgress());
                hideAfterTimeout();
            }
        });
        setVisibility(GONE);
    }

    public void setExoVideoCallback(ExoVideoCallback callback) {
        this.callback = callback;
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlayButton();
        updateProgress();
    }

    public void setControlDispatcher(@Nullable ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null ? new DefaultControlDispatcher() : controlDispatcher;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    /**
     * These controls play one window with no repeat or shuffle buttons, so the next three settings
     * change nothing.
     */
    public void setRepeatToggleModes(int repeatToggleModes) {
    }

    public void setShowShuffleButton(boolean showShuffleButton) {
    }

    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        if (isVisible()) {
            hideAfterTimeout();
        }
    }

    public void setVideoDesc(String desc) {
        videoDescView.setText(desc);
    }

    public View getBackView() {
        return backView;
    }

    public View getFullButton() {
        return fullButton;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (callback != null) {
                callback.onControlVisibilityChanged(VISIBLE);
            }
            updatePlayButton();
            updateProgress();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (callback != null) {
                callback.onControlVisibilityChanged(GONE);
            }
            removeCallbacks(hideAction);
        }
    }

    public boolean isPlaying() {
        return player != null
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlayWhenReady();
    }

    /**
     * An idle player has no source yet: the video view prepares it. An ended one starts over.
     */
    public void play() {
        if (player == null) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            if (callback != null) {
                callback.onPreparePlay();
            }
        } else {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                seekTo(0);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
        updatePlayButton();
    }

    public void pause() {
        if (player != null) {
            controlDispatcher.dispatchSetPlayWhenReady(player, false);
        }
        updatePlayButton();
    }

    public void toggleFullScreen() {
        fullScreenState = fullScreenState == 1 ? 0 : 1;
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(fullScreenState == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fullButton.setSelected(fullScreenState == 1);
        if (callback != null) {
            callback.onFullScreenStateChanged(fullScreenState);
        }
    }

    /**
     * Marks the controls as full screen without turning the screen, for a page that is full
     * screen already.
     */
    public void applyFullScreenState() {
        fullScreenState = 1;
        fullButton.setSelected(true);
    }

    public void resetControls() {
        progressBar.setProgress(0);
        positionView.setText(formatTime(0));
        updatePlayButton();
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                seekTo(player.getCurrentPosition() + fastForwardMs);
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                seekTo(Math.max(0, player.getCurrentPosition() - rewindMs));
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
        removeCallbacks(updateProgressAction);
    }

    private void seekTo(long positionMs) {
        if (player != null) {
            controlDispatcher.dispatchSeekTo(player, 0, positionMs);
            updateProgress();
        }
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    private void updatePlayButton() {
        playButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = Math.max(0, player.getDuration());
        if (!scrubbing) {
            progressBar.setMax((int) duration);
            progressBar.setProgress((int) position);
            positionView.setText(formatTime(position));
        }
        durationView.setText(formatTime(duration));
        if (callback != null) {
            callback.onProgress(position, duration);
        }
        int state = player.getPlaybackState();
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            postDelayed(updateProgressAction, PROGRESS_INTERVAL_MS);
        }
    }

    private static String formatTime(long timeMs) {
        long seconds = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static class DefaultControlDispatcher implements ControlDispatcher {
        @Override
        public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
            player.setPlayWhenReady(playWhenReady);
            return true;
        }

        @Override
        public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
            player.seekTo(positionMs);
            return true;
        }
    }
}
