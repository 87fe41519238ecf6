/*
 * Runs a background media-browser service whose media session drives the player and keeps playback
 * in step with audio focus and headphone unplugging. onCreate builds the session, the notification
 * manager and the player, in that order. Commands from controllers, and media-button intents
 * passed in through onStartCommand, reach MediaSessionCallback. It requests focus, starts the
 * service, plays and publishes metadata. The player reports state through MediaPlayerListener,
 * which shows the notification and copies the state into the session, so mPlayer and mSession are
 * shared by both inner classes.
 */
package com.solvino.qichebaojia.lib.app.musicplayer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserServiceCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import cn.callalin.android.core.utils.LogUtils

/**
 * 主要管理媒体播放功能。
 * */
class MusicService : MediaBrowserServiceCompat() {
    /**
     * Set in onCreate; lateinit, so any callback reaching it before onCreate throws.
     */
    private lateinit var mPlayer: McbdPlayer
    private lateinit var mSession: MediaSessionCompat
    private lateinit var mSessionCallback: MediaSessionCallback
    private lateinit var mNotificationManager: MusicNotificationManager

    /**
     * Every parent id gets an empty list, so browsing clients see no items and control playback
     * only through the session.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        result.sendResult(ArrayList())
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // A non-null root accepts every client; its id only reaches onLoadChildren, which ignores
        // it.
        return BrowserRoot("__EMPTY__", null)
    }

    override fun onCreate() {
        LogUtils.d(TAG, "onCreate")
        super.onCreate()
        // The session and notification manager are created before the player, because the player's
        // listener writes to both.
        setUpMediaSession()
        mNotificationManager = MusicNotificationManager(this)
        mPlayer = McbdExoPlayer(this, MediaPlayerListener())
    }

    private fun setUpMediaSession() {
        val name = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        mSession = MediaSessionCompat(this, "McbdMusicPlayer", name, null)
        mSessionCallback = MediaSessionCallback()
        mSession.setCallback(mSessionCallback)
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setClass(this, MediaButtonReceiver::class.java)
        // Media-button presses come back as a broadcast to MediaButtonReceiver, which hands them
        // to this service's onStartCommand.
        val mediaPendingIntent = PendingIntent.getBroadcast(this, 101,
                mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        mSession.setMediaButtonReceiver(mediaPendingIntent)
        // Publishing the token lets connected browsers build controllers for this session.
        sessionToken = mSession.sessionToken
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d(TAG, "onStartCommand, flags = $flags, startId = $startId")
        // Key events in a media-button intent are dispatched to MediaSessionCallback. Intents
        // without one, such as the plain start from play(), dispatch nothing.
        MediaButtonReceiver.handleIntent(mSession, intent)
        // START_STICKY lets the system recreate the service after a kill, with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
        // onStop runs first because it still writes to the session, and release comes last. The
        // first exception skips every later step.
        try {
            mSessionCallback.onStop()
            mSessionCallback.abandonAudioFocus()
            mNotificationManager.stopNotification()
            mSession.release()
        } catch (e: Exception) {
            LogUtils.e(TAG, "Release resource error")
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task stops the service, which leads to onDestroy and its teardown.
        stopSelf()
    }

    inner class MediaPlayerListener : PlaybackInfoListener {
        override fun onPlaybackStateChange(state: PlaybackStateCompat) {
            LogUtils.d(TAG, "onPlaybackStateChanged: " + state.state)
            // Only these three states show the notification. Other states, for example
            // STATE_STOPPED, only update the session.
            if (state.state == PlaybackStateCompat.STATE_PLAYING
                    || state.state == PlaybackStateCompat.STATE_PAUSED
                    || state.state == PlaybackStateCompat.STATE_BUFFERING) {
                mNotificationManager.startNotification()
            }
            mSession.setPlaybackState(state)
        }
    }

    private inner class MediaSessionCallback : MediaSessionCompat.Callback(),
            AudioManager.OnAudioFocusChangeListener {
        private val mNoisyIntentFilter = IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        private var mNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (mPlayer.isPlaying) {
                    // Pauses when output becomes noisy, such as headphones unplugging, but only if
                    // something is playing.
                    onPause()
                }
            }
        }
        private var mNoisyReceiverRegistered = false
        /**
         * True only while playback was paused by a focus change, so a later AUDIOFOCUS_GAIN
         * resumes only what the service itself paused.
         */
        private var pausedByAudioFocusLoss = false

        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                    if (mPlayer.isPlaying) {
                        onPause()
                        // Must follow onPause, which resets this flag to false.
                        pausedByAudioFocusLoss = true
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (mPlayer.isPlaying) {
                        onPause()
                        pausedByAudioFocusLoss = true
                    }
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    LogUtils.e(TAG_SESSION_CALLBACK, mPlayer.isPlaying.toString() + " == " + pausedByAudioFocusLoss)
                    // Example: playing, then AUDIOFOCUS_LOSS_TRANSIENT pauses and sets the flag.
                    // AUDIOFOCUS_GAIN then finds the player stopped and the flag set, so it
                    // resumes. If the user had paused first, the flag is false and nothing
                    // resumes.
                    if (!mPlayer.isPlaying && pausedByAudioFocusLoss) {
                        onPlay()
                        pausedByAudioFocusLoss = false
                    }
                }
            }
        }

        private fun play(isResume: Boolean) {
            // After onStop clears the item, onPlay does nothing until onPlayFromMediaId supplies a
            // new one.
            if (mPlayer.mediaItem == null) {
                LogUtils.d(TAG_SESSION_CALLBACK, "no media item")
                return
            }
            if (!successfullyRetrievedAudioFocus()) {
                LogUtils.d(TAG_SESSION_CALLBACK, "retrieve audio focus failed")
                return
            }
            // Starting the service, not only binding it, keeps it alive after clients unbind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this@MusicService.startForegroundService(Intent(this@MusicService,
                        MusicService::class.java))
            } else {
                this@MusicService.startService(Intent(this@MusicService,
                        MusicService::class.java))
            }
            mSession.isActive = true
            // onPlay passes true to resume the current item; onPlayFromMediaId passes false after
            // setting a new one.
            mPlayer.play(isResume)
            registerAudioNoisyReceiver()
            mSession.setMetadata(mPlayer.mediaItem)
        }

        override fun onPlay() {
            LogUtils.d(TAG_SESSION_CALLBACK, "onPlay")
            play(true)
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            LogUtils.d(TAG_SESSION_CALLBACK, "onPlayFromMediaId")
            if (extras != null) {
                // Only extras that MusicUtils can turn into metadata start playback; mediaId is
                // never read.
                val metadata = MusicUtils.getMetadata(extras)
                if (metadata != null) {
                    mPlayer.setMediaItem(metadata)
                    play(false)
                    mNotificationManager.startNotification()
                }
            }
        }

        override fun onPause() {
            LogUtils.d(TAG_SESSION_CALLBACK, "onPause")
            mPlayer.pause()
            pausedByAudioFocusLoss = false
            unregisterAudioNoisyReceiver()
        }

        override fun onStop() {
            LogUtils.d(TAG_SESSION_CALLBACK, "onStop")
            abandonAudioFocus()
            this@MusicService.stopSelf()
            // true also removes the notification posted for the foreground state.
            this@MusicService.stopForeground(true)
            // Clearing the item makes later play() calls return early.
            mPlayer.mediaItem = null
            mSession.setMetadata(null)
            mPlayer.stop()
            pausedByAudioFocusLoss = false
            mSession.isActive = false
            unregisterAudioNoisyReceiver()
        }

        override fun onSeekTo(position: Long) {
            LogUtils.d(TAG_SESSION_CALLBACK, "onSeekTo: $position")
            mPlayer.seekTo(position)
        }

        private fun successfullyRetrievedAudioFocus(): Boolean {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Asks for lasting focus on the music stream; this callback then receives every later
            // focus change.
            val result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }

        fun abandonAudioFocus() {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(this)
        }

        private fun registerAudioNoisyReceiver() {
            // The flag keeps the receiver to one registration, since unregistering a receiver that
            // isn't registered throws.
            if (!mNoisyReceiverRegistered) {
                this@MusicService.registerReceiver(mNoisyReceiver, mNoisyIntentFilter)
                mNoisyReceiverRegistered = true
            }
        }

        private fun unregisterAudioNoisyReceiver() {
            if (mNoisyReceiverRegistered) {
                this@MusicService.unregisterReceiver(mNoisyReceiver)
                mNoisyReceiverRegistered = false
            }
        }
    }

    companion object {
        private const val TAG = "MusicService"
        private const val TAG_SESSION_CALLBACK = "MediaSessionCallback"
    }
}
