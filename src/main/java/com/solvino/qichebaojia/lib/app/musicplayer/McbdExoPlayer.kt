/*
 * Plays the current media item's URI through ExoPlayer and reports each change as a
 * PlaybackStateCompat via updateState. A fresh play first calls stop(), then lazily builds a
 * SimpleExoPlayer in initializePlayer and prepares an extractor-based media source; a resume only
 * sets playWhenReady on the existing instance. pause, stop and seekTo build their states directly,
 * while ExoPlayerEventListener turns ExoPlayer state callbacks into session states through the
 * state property. The player field is null between stop() and the next non-resume play, so every
 * method guards with a null check and does nothing then.
 */
package com.solvino.qichebaojia.lib.app.musicplayer

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import cn.callalin.android.core.utils.LogUtils

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

private const val TAG = "Player"

class McbdExoPlayer(context: Context, listener: PlaybackInfoListener) : McbdPlayer(context, listener) {
    private val mEventListener: ExoPlayerEventListener = ExoPlayerEventListener()
    private var mExoPlayer: SimpleExoPlayer? = null

    /**
     * Builds a player only when none exists, so repeated calls keep one instance with one listener
     * registration; the audio attributes mark the stream as music for media usage.
     */
    private fun initializePlayer() {
        if (mExoPlayer == null) {
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
            mExoPlayer?.addListener(mEventListener)
            mExoPlayer?.setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build())
        }
    }

    override fun play(isResume: Boolean) {
        LogUtils.d(TAG, "play, isResume = " + isResume)
        val item = mediaItem
        if (item != null) {
            // A fresh start stops and releases any old player first, so each new item gets a new
            // instance and media source; a resume skips this and reuses whatever is already
            // prepared.
            if (!isResume) {
                stop()
                initializePlayer()
                val dataSourceFactory = DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "mcbd"),
                        null)
                val extractorsFactory = DefaultExtractorsFactory()
                // The source is built from the item's METADATA_KEY_MEDIA_URI string parsed as a
                // Uri.
                val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                        .setExtractorsFactory(extractorsFactory)
                        .createMediaSource(Uri.parse(item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)))

                mExoPlayer?.prepare(mediaSource)
            }
            // Setting playWhenReady starts playback once the source is ready; on resume this is
            // the only step, and it does nothing if stop() has already released the player.
            mExoPlayer?.playWhenReady = true
        }
    }

    override fun pause() {
        LogUtils.d(TAG, "pause")
        // Pausing only clears playWhenReady, so the player and its position are kept; the reported
        // position is read from the player at this moment.
        mExoPlayer?.let {
            it.playWhenReady = false
            updateState(
                    PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, it.currentPosition, 1.0f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                            .build()
            )
        }
    }

    override fun stop() {
        LogUtils.d(TAG, "stop")
        // Stopping releases and nulls the player, so the next play must be a non-resume call to
        // create a new one; the reported position is reset to 0.
        mExoPlayer?.let {
            it.stop()
            releaseMediaPlayer()
            updateState(
                    PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                            .build())
        }
    }

    override fun seekTo(positionMs: Long) {
        LogUtils.d(TAG, "seekTo $positionMs")
        mExoPlayer?.let { exo ->
            exo.seekTo(positionMs)

            // Keeps the last reported state if there is one, so seeking while paused stays paused;
            // only when nothing was reported yet is it derived from playWhenReady. Example: last
            // state PAUSED, seekTo(30000) reports PAUSED at 30000 ms.
            val state = lastState?.state
                    ?: if (isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            updateState(
                    PlaybackStateCompat.Builder().setState(state, positionMs, 1.0f)
                            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                            .build()
            )
        }
    }

    override fun isPlaying(): Boolean {
        // Reports the intent to play rather than audible output, so it is also true while
        // buffering.
        return mExoPlayer?.playWhenReady ?: false
    }

    override fun getCurrentPosition(): Long {
        // -1 signals that no player exists.
        return mExoPlayer?.currentPosition ?: -1
    }

    private fun releaseMediaPlayer() {
        if (mExoPlayer != null) {
            mExoPlayer?.release()
            mExoPlayer?.removeListener(mEventListener)
            // Clearing the field makes initializePlayer build a new instance on the next fresh
            // play.
            mExoPlayer = null
        }
    }

    // Maps the ExoPlayer playback state to a PlaybackStateCompat state.
    @PlaybackStateCompat.State
    private val state: Int
        get() = when {
            // READY is split by playWhenReady into PLAYING or PAUSED; idle, ended or no player all
            // give 0, which is PlaybackStateCompat.STATE_NONE.
            mExoPlayer != null -> when (mExoPlayer?.playbackState) {
                Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                Player.STATE_READY -> if (isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_IDLE, Player.STATE_ENDED, null -> 0
                else -> 0
            }

            else -> 0
        }

    /**
     * Turns ExoPlayer state callbacks into session states, offering the pause action while
     * playWhenReady is set and the play action otherwise.
     */
    private inner class ExoPlayerEventListener : Player.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY,
                Player.STATE_IDLE -> updateState(
                        PlaybackStateCompat.Builder()
                                .setState(state, getCurrentPosition(), 1.0f)
                                .setActions((if (playWhenReady)
                                    PlaybackStateCompat.ACTION_PAUSE else
                                    PlaybackStateCompat.ACTION_PLAY)
                                        or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                                .build()
                )
                // At the end of the media the state property gives 0, and only play actions are
                // offered.
                Player.STATE_ENDED -> updateState(
                        PlaybackStateCompat.Builder()
                                .setState(state, getCurrentPosition(), 1.0f)
                                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                                .build()
                )
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // Do nothing.
        }
    }
}
