/*
 * Drives the inline explanation video of a question. Binding a model that has video data shows the
 * view, wires the player's controls and registers a broadcast receiver; any other model hides the
 * view. While the video runs, player state changes add up watch time. The full-screen button
 * pauses inline playback and launches full-screen playback at the current position. Broadcasts
 * carrying the same video id either report completion or return the position where full-screen
 * playback ended, so inline playback can resume there. Host lifecycle calls pause, release or
 * resume the player, and subclasses decide whether playback is keyed by video id and what
 * completion does.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice.activity.start
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.VideoCommonData
import com.zenranix.elrozo.android.practice_refactor.manager.PreviewType
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBaseVideoView
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import app.promo.CoursewareRemoteConfig
import completion.CompletionListener

/**
 * Base presenter for the explanation video of a question, including the hand-off to full-screen playback.
 */
abstract class QuestionBaseVideoPresenter(view: QuestionExplainBaseVideoView) : BasePresenter<QuestionExplainBaseVideoView, BaseModel>(view) {
    private val videoWidth = ScreenUtils.getDisplayMetrics().widthPixels - DimensionUtils.dip2px(30F)
    private val videoHeight = DimensionUtils.dip2px(186F)
    private val receiver = MyReceiver()
    /**
     * Wall-clock milliseconds when playback last became active, or 0 while it is not playing.
     */
    private var playStartTime: Long = 0
    protected var videoModel: QuestionBaseVideoModel?= null
    protected var hasPlayed = false
    /**
     * Sum of finished play intervals only; an interval still running is added when the player
     * leaves the playing state, and onPause resets the sum to 0.
     */
    private var totalPlayedTime: Long = 0
    /**
     * Ensures at most one delayed resume from scheduleResumePlay is pending at a time.
     */
    private var autoPlayScheduled = false
    protected var fullScreenExitPlayTime = 0
    /**
     * Its negation is passed to the full-screen launcher, and onDestroy sets it back to false.
     */
    protected var isPracticeActive = false

    var callback: PlaybackListener? = null
    var subscription: CompletionListener? = null

    interface PlaybackListener {
        fun onPlaybackRequested()
    }

    /**
     * Defaults to 0; overrides that return null leave the full-screen data's questionId unset.
     */
    open val questionId: Int?
        get() = 0

    /**
     * A non-null model of another type throws ClassCastException here, while null reaches
     * bindVideoModel and hides the view.
     */
    override fun bind(model: BaseModel?) {
        bindVideoModel(model as QuestionBaseVideoModel?)
    }

    open fun bindVideoModel(model: QuestionBaseVideoModel?) {
        // A model without common video data hides the view and leaves the previously bound
        // videoModel in place.
        if (model != null && model.commonVideoData != null) {
            videoModel = model
            view.visibility = View.VISIBLE
            // Clears completion UI left over from an earlier binding before the controls are
            // rewired.
            view.completeContainer.removeAllViews()
            view.completeContainer.visibility = View.GONE
            initControls()
            registerExitReceiver()
        } else {
            view.visibility = View.GONE
        }
    }

    private fun initControls() {
        view.commonVideoView.setTopMenuViewVisible(false)
        view.commonVideoView.controllerView?.fullButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openFullScreenPlayer()
            }

        })
        view.commonVideoView.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
            override fun onPlayComplete() {
                onVideoComplete()
            }
        })
        // Each change into playing stamps a start time, and each change out of it adds the elapsed
        // span; for example, playing at 1000 and pausing at 4000 adds 3000.
        view.commonVideoView.setOnPlayerStateChangedListener(object : ExoVideoView.PlayerStateListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (view.commonVideoView?.isPlaying == true) {
                    playStartTime = System.currentTimeMillis()
                } else if (playStartTime > 0) {
                    totalPlayedTime += System.currentTimeMillis() - playStartTime
                    playStartTime = 0
                }
            }

        })
        view.playView.visibility = View.VISIBLE
        view.commonVideoView.hideController()
        view.commonVideoView.hideWifiType()
        view.commonVideoView.clearPreviewViews()
        view.commonVideoView.setCoverImg(videoModel?.commonVideoData?.imgUrl)
    }

    /**
     * Registers on the application context so the full-screen player's broadcasts arrive;
     * MyReceiver then drops any broadcast whose video id differs.
     */
    private fun registerExitReceiver() {
        val filter = IntentFilter().apply {
            addAction("__action_short_video_complete__")
            addAction("__action_short_video_full_screen_exit__")
        }
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    /**
     * Loads the source into the inline view with the current activity and does nothing when no
     * video data is bound.
     */
    protected fun startVideoPlayback() {
        videoModel?.commonVideoData?.let { videoData ->
            val config = ExoVideoConfig(videoData.videos, videoData.videoTitle, videoData.imgUrl)
            view.commonVideoView.loadVideo(CallalinConfig.getCurrentActivity(), config)
        }
    }

    /**
     * Inline playback is paused first, and seekTo carries its position so full-screen playback
     * continues from the same point, with the subclass's suffix appended to the title.
     */
    private fun openFullScreenPlayer() {
        videoModel?.commonVideoData?.let { videoData ->
            view.commonVideoView.pause()
            val data = VideoCommonData(videoData.videos, videoData.videoTitle + getTitleSuffix(), videoData.imgUrl).apply {
                seekTo = view.commonVideoView.currentPosition
                this@QuestionBaseVideoPresenter.questionId?.let { questionId = it }
            }
            start(view.context, data, videoModel?.videoId, usesVideoId(), !isPracticeActive)
        }
    }

    /**
     * Marks the video as played whatever the result; the answer comes only from the remote config
     * flag.
     */
    open fun canPlayVideo(): Boolean {
        hasPlayed = true
        return CoursewareRemoteConfig.isGuideShareEnabled()
    }

    /**
     * Waits 500 ms before seeking and playing, then reapplies the stored video level.
     */
    private fun seekToPositionDelayed(position: Long) {
        UiThreadUtils.postDelayed2(object : Runnable {
            override fun run() {
                view.commonVideoView.seekToAndPlay(position)
                view.commonVideoView.selectVideo(ExoVideoView.getVideoLevel())
            }
        }, 500)
    }

    private fun releasePlayerIfPlaying() {
        if (view.commonVideoView.isPlaying) {
            view.commonVideoView.onRelease()
        }
    }

    protected fun getElapsedWatchTime(): Long {
        return totalPlayedTime
    }

    fun pauseVideo() {
        view.commonVideoView.pause()
    }

    /**
     * Once detached, the player is paused and its controller shown only if it exists, an activity
     * is current and getLocalVisibleRect reports no visible part of the view.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        super.onViewDetachedFromWindow(v)
        if (view.commonVideoView.player != null) {
            val point = Point()
            if (CallalinConfig.getCurrentActivity() != null) {
                CallalinConfig.getCurrentActivity().windowManager.defaultDisplay.getSize(point)
                val screenWidth = point.x
                val screenHeight = point.y
                val videoBounds = Rect(0, 0, screenWidth, screenHeight)
                val viewLocation = IntArray(2)
                view.commonVideoView.getLocationInWindow(viewLocation)
                if (!view.commonVideoView.getLocalVisibleRect(videoBounds)) {
                    view.commonVideoView.pause()
                    view.commonVideoView.showControllerAuto()
                }
            }
        }
    }

    fun needCheckVideoAdapterHeight(): Boolean = true

    open fun onResume() {
        view.commonVideoView.onResume()
    }

    /**
     * Becoming hidden releases the player; becoming visible does nothing here.
     */
    open fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            view.commonVideoView.onRelease()
        }
    }

    /**
     * Replays after completion: once hasPlayed is set, the source is reloaded and tips are shown,
     * and otherwise the already loaded video restarts from 0.
     */
    open fun resetCompleteState() {
        view.completeContainer.removeAllViews()
        view.completeContainer.visibility = View.GONE
        view.commonVideoView.removeTrySeeView()
        if (hasPlayed) {
            val videos = videoModel?.commonVideoData?.videos
            // A null or empty video list skips reloading and tips entirely.
            if (videos != null && !videos.isEmpty()) {
                startVideoPlayback()
                // Short-video tips are keyed by the first video's url; otherwise courseware
                // practice preview tips are shown.
                if (usesVideoId()) {
                    view.commonVideoView.showTipsInShortVideo(videoModel?.commonVideoData?.videos!![0].url, questionId)
                } else {
                    view.commonVideoView.enableCoursewarePreviewTips(PreviewType.COURSEWARE_PRACTICE, questionId)
                }
            }
        } else {
            view.commonVideoView.seekToAndPlay(0)
        }
    }

    open fun releasePlayer() {
        releasePlayerIfPlaying()
    }

    /**
     * Resetting here makes getElapsedWatchTime count only play time since the last pause.
     */
    open fun onPause() {
        totalPlayedTime = 0
        view.commonVideoView.pause()
        view.commonVideoView.showArtwork()
        view.commonVideoView.onPause()
    }

    /**
     * Clears the practice flag before releasing the player, so a later full-screen launch passes
     * true.
     */
    open fun onDestroy() {
        isPracticeActive = false
        view.commonVideoView.onRelease()
        // This unregisters the receiver that registerExitReceiver added when a video was bound.
        if (videoModel != null) CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    /**
     * Acts only while playing; after 500 ms it restarts playback if something stopped it, then
     * clears the guard.
     */
    open fun scheduleResumePlay() {
        if (view.commonVideoView.isPlaying && !autoPlayScheduled) {
            autoPlayScheduled = true
            UiThreadUtils.postDelayed2(object : Runnable {
                override fun run() {
                    if (!view.commonVideoView.isPlaying) {
                        view.commonVideoView.play()
                    }
                    autoPlayScheduled = false
                }
            }, 500)
        }
    }

    /**
     * True makes the full-screen launch use the video id and makes resetCompleteState show
     * short-video tips.
     */
    abstract fun usesVideoId(): Boolean

    abstract fun onVideoComplete()

    open fun getTitleSuffix(): String = ""

    open fun onPreviewDismissed() {}

    /**
     * Forwards the flag to the player's preview tips setting.
     */
    fun setSoundEnabled(enabled: Boolean) {
        view.commonVideoView.setPreviewTipsEnabled(enabled)
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            // A missing local id becomes empty, and empty received ids are rejected, so a
            // broadcast is handled only when both ids are present and equal.
            val currentVideoId = videoModel?.videoId ?: ""
            val receivedVideoId = intent.getStringExtra("__key_short_video_id__")

            if (!StringUtils.isEmpty(receivedVideoId) && receivedVideoId == currentVideoId) {
                when (intent.action) {
                    "__action_short_video_complete__" -> onVideoComplete()
                    "__action_short_video_full_screen_exit__" -> {
                        // Only a positive position triggers loading and a delayed seek; for
                        // example, 12000 shows loading, then seeks to 12000 after 500 ms, and the
                        // field is cleared right away.
                        fullScreenExitPlayTime = intent.getIntExtra("__key_short_video_full_screen_exit_play_time_", 0)
                        if (fullScreenExitPlayTime > 0) {
                            view.commonVideoView.showLoading()
                            seekToPositionDelayed(fullScreenExitPlayTime.toLong())
                            fullScreenExitPlayTime = 0
                        }
                    }
                }
            }
        }
    }
}
