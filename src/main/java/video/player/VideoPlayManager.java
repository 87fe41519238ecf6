/*
 * Manages one ExoPlayer instance at a time, bound to one PlayerView, for looping playback of a
 * single video URL. play() tears down any previous player, builds and prepares a new one and
 * attaches an event listener, but playback starts only when resume() obtains audio focus. Player
 * events, pause, resume and release are forwarded to an optional VideoPlayerListener. The
 * playLocked and userPaused flags decide whether regaining audio focus restarts playback, while
 * losing focus pauses or fully releases the player.
 */
package video.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayManager {
    /**
     * Non-null only between play() and release(); every public control method checks it.
     */
    private SimpleExoPlayer player;
    /**
     * The view currently bound to player; release() unbinds it and sets this to null.
     */
    private PlayerView playerView;

    /**
     * Tracked by this class rather than read from ExoPlayer: set by resume() and cleared by pause,
     * end, error and release.
     */
    private boolean isPlaying;
    /**
     * Counts onTracksChanged events since the last release(), which resets it to 0.
     */
    private int trackCount;

    private VideoPlayerListener listener;

    private AudioFocusListener audioFocusListener;
    // 播放锁
    private boolean playLocked;
    // 用户主动暂停
    private boolean userPaused;

    /**
     * The single AudioFocusListener instance is kept so requestAudioFocus and abandonAudioFocus
     * pass the same object, which is how AudioManager matches a release to its request.
     */
    public VideoPlayManager() {
        this.isPlaying = false;
        trackCount = 0;
        this.audioFocusListener = new AudioFocusListener();
        playLocked = false;
        userPaused = false;
    }

    public void play(final Context context, final PlayerView playerView, String videoUrl) {
        play(context, playerView, videoUrl, false);
    }

    /**
     * fixedHeight picks RESIZE_MODE_FIXED_HEIGHT; otherwise the view uses RESIZE_MODE_FIXED_WIDTH.
     */
    public void play(final Context context, final PlayerView playerView, String videoUrl, boolean fixedHeight) {
        // An empty URL, or a call for the view already bound, changes nothing, so calling play
        // repeatedly on the same view keeps the current player.
        if (StringUtils.isEmpty(videoUrl) || isPlayingIn(playerView)) {
            return;
        }
        // Drops the previous player and view binding first, so at most one player exists; this
        // also abandons audio focus and fires onRelease if a player existed.
        release();

        this.playerView = playerView;

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        this.player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        // The built-in controller is hidden.
        playerView.setUseController(false);
        playerView.setResizeMode(fixedHeight ? AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT : AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        playerView.setPlayer(player);

        // The user agent string is built from the app context and the label "VideoPlayManager".
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "VideoPlayManager"));

        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl));

        // 设置单曲循环
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // ExoPlayer's playWhenReady defaults to false, so after prepare the video loads but stays
        // paused until resume() is called.
        player.prepare(videoSource);

        // onPrepare fires before the event listener is attached, so it always precedes any state
        // callback for this player.
        if (listener != null) {
            listener.onPrepare();
        }

        player.addListener(new Player.EventListener() {
            // Belongs to this player's listener, so onFirstReady fires once per play() call even
            // if the player returns to READY later.
            private boolean firstReadyNotified = false;

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (listener != null) {
                    // The raw state is forwarded first, before the state-specific callbacks below.
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        if (listener != null) {
                            listener.onBuffering();
                        }
                        break;
                    case Player.STATE_READY:
                        if (listener != null) {
                            listener.onReady();
                        }
                        // Each READY reports onReady; only the first also reports onFirstReady.
                        if (!firstReadyNotified) {
                            firstReadyNotified = true;
                            if (listener != null) {
                                listener.onFirstReady();
                            }
                        }
                        break;
                    case Player.STATE_ENDED:
                        isPlaying = false;
                        if (listener != null) {
                            listener.onEnded();
                        }
                        break;
                    default:
                }
                // Example: READY with playWhenReady false (paused) turns keep-screen-on off;
                // BUFFERING with playWhenReady true turns it on.
                if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady) {
                    // 避免屏幕休眠
                    playerView.setKeepScreenOn(true);
                } else {
                    playerView.setKeepScreenOn(false);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error discards the player; because player is still set inside
                // release(), the listener gets onRelease before onError.
                isPlaying = false;
                release();
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // Increments on every track change, so the listener sees 1 for the first event
                // after play() and higher counts after that.
                trackCount++;
                if (listener != null) {
                    listener.onTracksChanged(trackCount);
                }
            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * Nothing happens without a player or when audio focus is refused; a successful resume clears
     * playLocked but leaves userPaused unchanged.
     */
    public void resume() {
        if (player != null && requestAudioFocus()) {
            player.setPlayWhenReady(true);

            playLocked = false;
            isPlaying = true;
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    /**
     * Keeps the player and its position; only playWhenReady and the local flag change, and the
     * listener hears onPause.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);

            isPlaying = false;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /**
     * Same as pause() but without the onPause callback.
     */
    public void pauseSilently() {
        if (player != null) {
            player.setPlayWhenReady(false);

            isPlaying = false;
        }
    }

    /**
     * With no player it only resets trackCount and abandons focus; onRelease is sent only when a
     * player was actually released.
     */
    public void release() {
        trackCount = 0;
        abandonAudioFocus();

        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        if (player != null) {
            player.release();
            player = null;
            isPlaying = false;
            playLocked = false;
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when no player exists; with a player the value comes straight from ExoPlayer.
     */
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Returns the local flag, not ExoPlayer's own state.
     */
    public boolean isPlaying() {
        return this.isPlaying;
    }

    /**
     * True only when neither flag is set; the focus listener uses it to decide whether regained
     * focus restarts playback.
     */
    public boolean isPlayable() {
        return !this.playLocked && !this.userPaused;
    }

    public void setPlayLocked(boolean playLocked) {
        this.playLocked = playLocked;
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    public boolean isUserPaused() {
        return this.userPaused;
    }

    /**
     * True only when the given view is the one currently bound; tags are compared with ==, so they
     * match by identity.
     */
    public boolean isPlayingIn(PlayerView playerView) {
        return this.playerView == playerView && this.playerView.getTag() == playerView.getTag();
    }

    public void abandonAudioFocus() {
        // Uses the app-wide context from CallalinConfig, not the context passed to play().
        AudioManager audioManager = (AudioManager) CallalinConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Returns true only when the request is granted; a missing AudioManager or a refusal both
     * return false, so resume() does nothing.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) CallalinConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Request audio focus for playback
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Start playback.
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Regaining focus resumes only when isPlayable(); permanent loss releases the player;
     * transient loss or ducking pauses it if it is playing.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (isPlayable()) {
                    resume();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // release() also abandons focus, so a later play() must call resume() again to
                // regain focus.
                release();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                // Pauses through pause(), so the listener hears onPause; once focus returns,
                // playback resumes only if isPlayable() is true.
                if (isPlaying) {
                    pause();
                }
            }
        }
    }
}
