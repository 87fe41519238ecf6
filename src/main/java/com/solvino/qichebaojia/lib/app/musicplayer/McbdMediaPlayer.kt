/*
 * Plays the current media item's URI with the platform MediaPlayer and reports progress as
 * PlaybackStateCompat values through updateState. A non-resume play resets the player, sets the
 * data source and listeners, and prepares asynchronously; playback actually starts later in
 * OnPreparedListener. Each listener captures the source it was created for and ignores callbacks
 * once the current item's URI differs, so late events from an earlier track do not change the
 * state. mCancelled is cleared by play and set by stop, and the prepared callback checks it,
 * releasing the player instead of starting it.
 */
package com.solvino.qichebaojia.lib.app.musicplayer

import android.content.Context
import android.media.MediaPlayer
import android.os.PowerManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import cn.callalin.android.core.utils.LogUtils

private const val TAG = "Player"

class McbdMediaPlayer(context: Context, listener: PlaybackInfoListener) : McbdPlayer(context, listener) {
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * True until play is called and again after stop; its initial true value keeps onPrepared from
     * starting playback before any play.
     */
    var mCancelled = true

    private fun initializeMediaPlayer() {
        if (mMediaPlayer == null) {
            val player = MediaPlayer()
            // Holds a partial wake lock while playing, so the CPU keeps running with the screen
            // off.
            player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            this.mMediaPlayer = player
        }
    }

    private fun releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
    }

    override fun play(isResume: Boolean) {
        LogUtils.d(TAG, "play, isResume = " + isResume)
        val mediaItem = mediaItem
        if (mediaItem != null) {
            // Cleared before preparing so OnPreparedListener is allowed to start the player.
            mCancelled = false
            if (!isResume) {
                initializeMediaPlayer()
                val source = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                mMediaPlayer?.let { player ->
                    try {
                        LogUtils.d(TAG, "reset in play")
                        // reset returns a reused player to the idle state, which setDataSource
                        // requires.
                        player.reset()
                        LogUtils.d(TAG, "setDataSource $source")
                        player.setDataSource(source)
                        player.setOnCompletionListener(OnCompleteListener(source))
                        player.setOnPreparedListener(OnPreparedListener(source))
                        player.setOnErrorListener(OnErrorListener(source))
                        LogUtils.d(TAG, "prepareAsync")
                        // Preparation runs in the background; CONNECTING is reported now and
                        // PLAYING follows in onPrepared.
                        player.prepareAsync()
                        updateState(
                                PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_CONNECTING, 0L, 1.0f)
                                        .build())
                    } catch (ex: Exception) {
                        LogUtils.d(TAG, "Exception")
                        // The error is reported only if the failing source is still the current
                        // item's URI.
                        if (isPlay(source)) {
                            updateState(
                                    PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_ERROR, 0L, 1.0f)
                                            .build())
                        }
                    }
                }
            } else {
                // Resume calls start on the existing player without preparing again; if stop has
                // released the player, nothing happens and no state is reported.
                mMediaPlayer?.let { player ->
                    player.start()
                    updateState(
                            PlaybackStateCompat.Builder()
                                    .setState(PlaybackStateCompat.STATE_PLAYING, player.currentPosition.toLong(), 1.0f)
                                    .setActions(PlaybackStateCompat.ACTION_PAUSE or
                                            PlaybackStateCompat.ACTION_PLAY_PAUSE)
                                    .build())
                }
            }
        }
    }

    override fun pause() {
        LogUtils.d(TAG, "pause")
        // Pausing keeps the player and its prepared source, so play(true) continues from the same
        // position.
        mMediaPlayer?.let { player ->
            player.pause()
            updateState(
                    PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PAUSED, player.currentPosition.toLong(), 1.0f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                            .build())
        }
    }

    override fun stop() {
        LogUtils.d(TAG, "stop")
        mCancelled = true
        // The player is stopped, released and nulled, so the next play must be a non-resume call.
        mMediaPlayer?.let { player ->
            player.stop()
            releaseMediaPlayer()
            updateState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                    .build())
        }
    }

    override fun seekTo(position: Long) {
        LogUtils.d(TAG, "seekTo " + position)
        mMediaPlayer?.let { player ->
            player.seekTo(position.toInt())

            // Keeps the last reported state when there is one, otherwise derives PLAYING or PAUSED
            // from the player.
            val state: Int = lastState?.state
                    ?: if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED

            updateState(
                    PlaybackStateCompat.Builder()
                            .setState(state, position, 1.0f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                            .build())
        }
    }

    override fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying ?: false
    }

    override fun getCurrentPosition(): Long {
        // -1 means no player exists.
        return mMediaPlayer?.currentPosition?.toLong() ?: -1
    }

    /**
     * True only when a current item exists and its media URI string equals source;
     * TextUtils.equals treats two nulls as equal.
     */
    private fun isPlay(source: String?): Boolean {
        val mediaItem = mediaItem
        return if (mediaItem != null) {
            TextUtils.equals(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI), source)
        } else false
    }

    /**
     * Starts playback only when the prepared source is still current and play has not been
     * cancelled; position 0 is reported because a fresh preparation starts at the beginning.
     */
    inner class OnPreparedListener(private val source: String?) : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            LogUtils.d(TAG, "onPrepared, source = $source, mCancelled = $mCancelled")

            if (!isPlay(source)) {
                LogUtils.d(TAG, "onPrepared, not playing $source, return")
                return
            }
            // A stop after prepareAsync sets mCancelled, so the prepared player is released rather
            // than started.
            if (mCancelled) {
                LogUtils.d(TAG, "Cancelled, return")
                releaseMediaPlayer()
                return
            }

            mMediaPlayer?.let { player ->
                player.start()
                updateState(PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                        .setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                        .build())
            }
        }
    }

    inner class OnErrorListener(private val source: String?) : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            LogUtils.d(TAG, "onError, source = $source")

            if (!isPlay(source)) {
                LogUtils.d(TAG, "onError, not playing $source, return")
                return true
            }

            // stop releases the player and reports STOPPED first, so the ERROR state that follows
            // is the last one reported.
            stop()
            updateState(
                    PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_ERROR, 0, 1.0f)
                            .build())
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true
        }
    }

    inner class OnCompleteListener(private val source: String?) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            LogUtils.d(TAG, "onCompletion, source = $source")

            if (!isPlay(source)) {
                LogUtils.d(TAG, "onCompletion, not playing $source, return")
                return
            }

            // After completion stop releases the player, and STATE_NONE then replaces the STOPPED
            // state it reported.
            stop()
            updateState(
                    PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
                            .build())
        }
    }
}
