/*
 * Keeps a media-style foreground notification in step with the service's media session and turns
 * taps on its buttons into transport commands. A MediaControllerCompat built from the service's
 * session token feeds a callback that caches the latest metadata and playback state. On each
 * change the callback rebuilds and reposts the notification, or tears it down for the stopped,
 * none and error states. startNotification registers both that callback and this receiver for the
 * three broadcast actions, and stopNotification undoes both and leaves the foreground state.
 * Button taps fire broadcast PendingIntents, which onReceive maps to play, pause or stop on the
 * controller's transport controls.
 */
package com.solvino.qichebaojia.lib.app.musicplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews

import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget

/**
 * 音频通知管理器
 */
class MusicNotificationManager(private val mService: MusicService) : android.content.BroadcastReceiver() {
    private val notificationManager: NotificationManager

    /**
     * Session currently followed; null until the service reports a token, and compared against the
     * service's token in updateSessionToken to detect a replaced session.
     */
    private var mSessionToken: MediaSessionCompat.Token? = null
    private var mController: MediaControllerCompat? = null
    private var mTransportControls: MediaControllerCompat.TransportControls? = null

    /**
     * Last values seen from the controller; createNotification builds nothing until both are
     * non-null.
     */
    private var mPlaybackState: android.support.v4.media.session.PlaybackStateCompat? = null
    private var mMetadata: android.support.v4.media.MediaMetadataCompat? = null

    /**
     * Guards against registering the callback and receiver twice, and tells updateSessionToken
     * whether a new controller must get the callback.
     */
    private var mStarted: Boolean = false

    /**
     * Registered on the controller only while started, so session changes reach the notification
     * only between startNotification and stopNotification.
     */
    private val mCb = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: android.support.v4.media.session.PlaybackStateCompat) {
            mPlaybackState = state
            LogUtils.d(TAG, "Received new playback state " + state.state)
            // These three states end the notification; any other state, such as paused or
            // buffering, reposts it under the same id so it replaces the old one.
            if (state.state == PlaybackStateCompat.STATE_STOPPED || state.state == PlaybackStateCompat.STATE_NONE || state.state == PlaybackStateCompat.STATE_ERROR) {
                stopNotification()
            } else {
                val notification = createNotification()
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification)
                }
            }
        }

        // With null metadata createNotification returns null, so nothing is reposted and the
        // previous notification stays up.
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mMetadata = metadata
            LogUtils.d(TAG, "Received new metadata")
            val notification = createNotification()
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification)
            }
        }

        // The controller is tied to the dead session; updateSessionToken swaps it only if the
        // service now reports a different token.
        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            LogUtils.d(TAG, "Session was destroyed, resetting to the new session token")
            try {
                updateSessionToken()
            } catch (e: android.os.RemoteException) {
                LogUtils.e(TAG, "could not connect media controller", e)
            }

        }
    }

    /**
     * The three broadcasts share REQUEST_CODE but stay distinct PendingIntents because their
     * intent actions differ; setPackage limits delivery to this app.
     */
    private val mPlayIntent: PendingIntent = PendingIntent.getBroadcast(
        mService,
        REQUEST_CODE,
        Intent(ACTION_PLAY).setPackage(mService.packageName),
        PendingIntent.FLAG_UPDATE_CURRENT)
    private val mPauseIntent: PendingIntent = PendingIntent.getBroadcast(
        mService,
        REQUEST_CODE,
        Intent(ACTION_PAUSE).setPackage(mService.packageName),
        PendingIntent.FLAG_UPDATE_CURRENT)
    private val mStopIntent: PendingIntent = PendingIntent.getBroadcast(
        mService,
        REQUEST_CODE,
        Intent(ACTION_STOP).setPackage(mService.packageName),
        PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * Runs after the property initializers above, so mCb and the three PendingIntents already
     * exist when updateSessionToken uses them.
     */
    init {

        notificationManager = mService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        updateSessionToken()

        // Clears every notification this app has posted, not only NOTIFICATION_ID.
        notificationManager.cancelAll()
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    fun startNotification() {
        // With no controller yet, or when createNotification returns null, nothing is registered
        // and mStarted stays false, so a later call can try again.
        if (!mStarted) {
            mController?.let {
                mMetadata = it.metadata
                mPlaybackState = it.playbackState

                val notification = createNotification()
                if (notification != null) {
                    it.registerCallback(mCb)
                    val filter = IntentFilter()
                    filter.addAction(ACTION_PAUSE)
                    filter.addAction(ACTION_PLAY)
                    filter.addAction(ACTION_STOP)
                    mService.registerReceiver(this, filter)

                    // Posts the notification under NOTIFICATION_ID and makes the service a
                    // foreground service.
                    mService.startForeground(NOTIFICATION_ID, notification)
                    mStarted = true
                }
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    fun stopNotification() {
        if (mStarted) {
            mStarted = false
            mController?.unregisterCallback(mCb)
            // Tolerates the receiver already being gone.
            try {
                mService.unregisterReceiver(this)
            } catch (ex: IllegalArgumentException) {
                // Ignored: the receiver is not registered.
            }

            // The true argument also removes the foreground notification.
            mService.stopForeground(true)
        }

        // Runs even when not started, so a notification posted by notify alone is still removed.
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun createNotification(): Notification? {
        LogUtils.d(TAG, "createNotification")

        var notification: Notification? = null

        // Both cached values must be set; otherwise the method returns null and callers post
        // nothing.
        if (mMetadata != null && mPlaybackState != null) {

            val description = mMetadata?.description as MediaDescriptionCompat
            // Artwork URL comes from the description's icon URI and is null when there is none.
            val iconUri = description.iconUri
            val artUrl = iconUri?.toString()

            createChannel()

            // Buffering counts as playing. For example, STATE_BUFFERING gives the pause intent and
            // an ongoing notification the user cannot swipe away. STATE_PAUSED gives the play
            // intent and a dismissible notification, whose swipe fires mStopIntent through the
            // delete intent.
            val isPlaying =
                mPlaybackState != null && (mPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING ||
                        mPlaybackState!!.state == PlaybackStateCompat.STATE_BUFFERING)
            val customViews = createCustomContentView(description)

            val builder = NotificationCompat.Builder(mService, CHANNEL_ID)

            // The same RemoteViews serve the collapsed and expanded layouts, and compact index 0
            // refers to the single Play action added below.
            builder.setStyle(
                android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(mStopIntent)
                    .setMediaSession(mSessionToken))
                .setCustomContentView(customViews)
                .setCustomBigContentView(customViews)
                .addAction(
                    NotificationCompat.Action(
                        R.drawable.mcbd__zhuangtai_bofang,
                        "Play",
                        if (isPlaying) mPauseIntent else mPlayIntent
                    )
                )
                .setDeleteIntent(mStopIntent)
                .setSmallIcon(R.drawable.mcbd__ic_launcher)
                .setVisibility(Notification.VISIBILITY_PUBLIC) // Show controls on lock screen even when user hides sensitive content.
                .setOnlyAlertOnce(true) // Don't alert every time a notification is issued.
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(createContentIntent(description))
                .setContentTitle(description.title)
                .setContentText(description.subtitle)
                .setOngoing(isPlaying)

            notification = builder.build()

            // The artwork loads separately. The target gets the views, the built notification and
            // NOTIFICATION_ID, and the default image is set as placeholder until the art arrives.
            Glide.with(mService.applicationContext)
                .asBitmap()
                .load(artUrl)
                .apply(RequestOptions().placeholder(R.drawable.mcbd__music_default_image))
                .into(NotificationTarget(mService, R.id.iv_music_notification_image, customViews, notification, NOTIFICATION_ID))
        }

        return notification
    }

    /**
     * Every tap on the notification body opens AudioDetailActivity; it reuses REQUEST_CODE but is
     * an activity PendingIntent, so it does not clash with the broadcasts.
     */
    private fun createContentIntent(description:MediaDescriptionCompat) : PendingIntent {
        return PendingIntent.getActivity(
            mService,
            REQUEST_CODE,
            Intent(mService, AudioDetailActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT,
            null)
    }

    /**
     * 创建自定义通知栏UI
     */
    private fun createCustomContentView(description:MediaDescriptionCompat?):RemoteViews {
        // A fresh RemoteViews per call, so no state from an earlier notification carries over.
        val view = RemoteViews(mService.packageName, R.layout.mcbd__music_notification)

        if (description != null) {
            view.setTextViewText(R.id.tv_music_notification_title, description.title)
            view.setTextViewText(R.id.tv_music_notification_subtitle, description.subtitle)
        }


        // Tablets get no horizontal padding; phones get 12dp on the left and right, converted to
        // pixels.
        if (ScreenUtils.isTablet()) {
            view.setViewPadding(R.id.v_music_notification_container, 0, 0, 0, 0)
        } else {
            view.setViewPadding(R.id.v_music_notification_container,
                    DimensionUtils.dip2px(12f),
                    0,
                    DimensionUtils.dip2px(12f),
                    0)
        }

        // Same playing test as createNotification, so the custom button and the action always
        // point at the same intent and show pause while playing or buffering.
        val playing = mPlaybackState != null && (mPlaybackState!!.state == PlaybackStateCompat.STATE_PLAYING || mPlaybackState!!.state == PlaybackStateCompat.STATE_BUFFERING)
        view.setOnClickPendingIntent(R.id.iv_music_notification_play_pause, if (playing) mPauseIntent else mPlayIntent)
        view.setImageViewResource(R.id.iv_music_notification_play_pause, if (playing) R.drawable.mcbd__zhuangtai_zanting else R.drawable.mcbd__zhuangtai_bofang)
        view.setOnClickPendingIntent(R.id.iv_music_notification_stop, mStopIntent)

        return view
    }

    /**
     * Creates Notification Channel. This is required in Android O+ to display notifications.
     */
    private fun createChannel() {
        // Notification channels are only supported on Android O+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            // Created only when missing, so later calls leave the user's changes to the channel
            // alone.
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                "说车",
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = "说车"

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    @Throws(android.os.RemoteException::class)
    private fun updateSessionToken() {
        val freshToken = mService.sessionToken
        // True when a token first appears, or when a held token differs from the service's,
        // including becoming null. For example, held null and fresh null changes nothing, while
        // held A and fresh B switches to B.
        if (mSessionToken == null && freshToken != null ||
                mSessionToken != null && mSessionToken != freshToken) {
            if (mController != null) {
                // Detaches the callback from the old controller so it no longer receives events
                // from a dead session.
                mController!!.unregisterCallback(mCb)
            }
            mSessionToken = freshToken
            if (mSessionToken != null) {
                mController = MediaControllerCompat(mService, mSessionToken!!)
                mTransportControls = mController?.transportControls
                // Only a started manager re-attaches the callback, matching what startNotification
                // would have done.
                if (mStarted) {
                    mController?.registerCallback(mCb)
                }
            }
        }
    }

    /**
     * Unknown actions are ignored, and with no session yet mTransportControls is null, so taps do
     * nothing.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        LogUtils.d(TAG, "Received intent with action $action")
        when (action) {
            ACTION_PAUSE -> mTransportControls?.pause()
            ACTION_PLAY -> mTransportControls?.play()
            ACTION_STOP -> mTransportControls?.stop()
            else -> {}
        }
    }

    companion object {
        private const val TAG = "MusicNotificationManager"
        const val REQUEST_CODE = 101
        /**
         * Shared by notify, startForeground, cancel and the Glide target, so all of them act on
         * the same notification.
         */
        private const val NOTIFICATION_ID = 98_765
        /**
         * Channel id checked and created by createChannel and passed to every builder.
         */
        private const val CHANNEL_ID = "com.solvino.qichebaojia.MusicPlayer"

        private const val ACTION_PLAY = "com.solvino.qichebaojia.player.play"
        private const val ACTION_PAUSE = "com.solvino.qichebaojia.player.pause"
        private const val ACTION_STOP = "com.solvino.qichebaojia.player.stop"
    }
}
