/*
 * Plays one audio source at a time through a single shared MediaPlayer and reports its state to
 * one PlayListener. setDataSource resets any previous source, sets the new path and prepares it
 * asynchronously; onPrepared marks it ready, and start then requests audio focus before playing.
 * While playing, a background executor reports the position every second, and focus changes map
 * onto start, stop or pause. stop and release clear the source and listener, so the same path must
 * be loaded again afterwards.
 */
package com.solvino.qichebaojia.lib.app.common.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PlayerManager {

    private static final String TAG = "PlayerManager";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PlayerManager playerManager;

    private MediaPlayer mediaPlayer;

    private String currentSource;

    private PlayListener playListener;

    private ScheduledExecutorService positionExecutor;
    private Runnable mSeekBarPositionUpdateTask;

    private FocusListener focusListener = new FocusListener();

    private boolean paused = false;

    private boolean prepared = false;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (playerManager == null) {
            synchronized (PlayerManager.class) {
                if (playerManager == null) {
                    playerManager = new PlayerManager();
                }
            }
        }
        return playerManager;
    }

    /**
     * The player is created once and reused after reset; only release discards it. A partial wake
     * lock is set only when a context is available.
     */
    private void initializeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.debug(TAG, "onCompletion");
                    // Completion clears both flags and ends the position updates before the
                    // listener hears onCompletion.
                    prepared = false;
                    paused = false;
                    stopUpdatingCallbackWithPosition();

                    if (playListener != null) {
                        playListener.onCompletion();
                    }
                }
            });

            Context context = CallalinConfig.getContext();
            if (context != null) {
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            }
        }
    }

    public void setDataSource(String path, PlayListener playListener) {
        LogUtils.debug(TAG, "setDataSource path:" + path);

        // TextUtils.equals matches two nulls too, so a repeated path returns without touching the
        // player or the listener.
        if (TextUtils.equals(currentSource, path)) {
            LogUtils.debug(TAG, "Same source, return");
            return;
        }

        paused = false;
        prepared = false;

        // A reset and onStop for the old listener happen only when a previous source is set; after
        // stop or release the source is null, so neither runs.
        if (!TextUtils.isEmpty(currentSource)) {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            if (this.playListener != null) {
                LogUtils.debug(TAG, "Stop last item");
                this.playListener.onStop();
            }
        }

        this.playListener = playListener;
        this.currentSource = path;

        initializeMediaPlayer();
        try {
            mediaPlayer.setDataSource(currentSource);
        } catch (IOException e) {
            // A failure is reported as onError(-1), and the source is not prepared.
            LogUtils.debug(TAG, "setDataSource Error");
            if (this.playListener != null) {
                this.playListener.onError(-1);
            }
            return;
        }

        // Set again for each source so that onPrepared reaches the listener current at that time.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtils.debug(TAG, "Prepared");
                prepared = true;
                if (PlayerManager.this.playListener != null) {
                    PlayerManager.this.playListener.onPrepared();
                }
            }
        });

        mediaPlayer.prepareAsync();
    }

    public void start() {
        paused = false;
        LogUtils.debug(TAG, "start");
        // Does nothing without a player or while it is already playing; if focus is refused, stop
        // clears the source and listener entirely.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (!requestAudioFocus()) {
                LogUtils.debug(TAG, "request audio focus failed");
                stop();
            } else {
                LogUtils.debug(TAG, "start, get audio focus");
                mediaPlayer.start();
                if (playListener != null) {
                    playListener.onStart();
                }
                // Starts the one-second position polling; a second start does not add another
                // executor.
                startUpdatingCallbackWithPosition();
            }
        }
    }

    /**
     * Shares its lock with release and the polling task. The player is reset but kept for reuse;
     * the listener gets onStop and then onUpdatePosition(0) before it is cleared.
     */
    public synchronized void stop() {
        LogUtils.debug(TAG, "stop");

        paused = false;
        prepared = false;

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            if (playListener != null) {
                playListener.onStop();
            }
            stopUpdatingCallbackWithPosition();
        }

        abandonAudioFocus();

        currentSource = null;
        playListener = null;
    }

    public void pause() {
        pause(true);
    }

    private void pause(boolean abandonFocus) {
        LogUtils.debug(TAG, "pause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            paused = true;
            if (playListener != null) {
                playListener.onPause();
            }

            // Focus is given up on a direct pause; start requests it again. A transient focus
            // loss keeps it, so the gain callback can resume playback.
            if (abandonFocus) {
                abandonAudioFocus();
            }
        }
    }

    /**
     * The listener is cleared before the updates stop, so on release it receives neither onStop
     * nor the final zero position.
     */
    public synchronized void release() {
        LogUtils.debug(TAG, "release");
        paused = false;
        prepared = false;
        currentSource = null;
        playListener = null;
        stopUpdatingCallbackWithPosition();
        if (mediaPlayer != null) {
            paused = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }

        abandonAudioFocus();
    }

    public String getCurrentSource() {
        return currentSource;
    }

    /**
     * Returns 0 when no player exists.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void seekTo(int position) {
        LogUtils.debug(TAG, "seekTo position: " + position);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    private void startUpdatingCallbackWithPosition() {
        // An existing executor means polling is already running; the first tick runs at once, then
        // every 1000 ms.
        if (positionExecutor != null) {
            return;
        }
        positionExecutor = Executors.newSingleThreadScheduledExecutor();

        if (mSeekBarPositionUpdateTask == null) {
            mSeekBarPositionUpdateTask = new Runnable() {
                @Override
                public void run() {
                    updateProgressCallbackTask();
                }
            };
        }

        positionExecutor.scheduleAtFixedRate(mSeekBarPositionUpdateTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * A final onUpdatePosition(0) is sent only when an executor had been running.
     */
    private void stopUpdatingCallbackWithPosition() {
        if (positionExecutor != null) {
            positionExecutor.shutdownNow();
            positionExecutor = null;
            mSeekBarPositionUpdateTask = null;
            if (playListener != null) {
                playListener.onUpdatePosition(0);
            }
        }
    }

    /**
     * Runs on the executor thread; it reports only while playing, so during a pause the executor
     * keeps ticking without calling the listener.
     */
    private synchronized void updateProgressCallbackTask() {
        if (playListener != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            playListener.onUpdatePosition(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Returns false when no context or AudioManager is available, which makes start call stop.
     */
    private boolean requestAudioFocus() {
        boolean result = false;

        Context context = CallalinConfig.getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                result = ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        }

        return result;
    }

    private void abandonAudioFocus() {
        Context context = CallalinConfig.getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

    /**
     * A gain resumes through start and a permanent loss stops playback; transient losses and the
     * ducking cases pause while keeping focus, so a later gain can resume.
     */
    private class FocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtils.debug(TAG, "onAudioFocusChange " + focusChange);

            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stop();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
                    focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                pause(false);
            }
        }
    }

}
