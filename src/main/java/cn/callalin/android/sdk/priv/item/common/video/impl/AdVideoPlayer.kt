/*
 * Plays one ad's video through ExoPlayer inside a host view that supplies a cover image, a player
 * view and a mute toggle. init stores the host, the ad handler and the callback, and display then
 * drops any earlier player, sizes the player view from the cover, shows the cover and prepares a
 * new player over a disk-cached data source. The shared player listener reveals the video and
 * fires a play event on the first READY state of each prepared playback. On decoder errors it
 * stores a software decode mode and replays, which picks the middle URL when one exists. release
 * undoes the setup and also runs at the start of every display.
 */
package cn.callalin.android.sdk.priv.item.common.video.impl

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.support.annotation.RestrictTo
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.play.PlayTracker
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import debug.log.AdLogBuilder
import ad.player.AdPlayer
import ad.player.PlayerCallback
import ad.player.PlayerHost

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdVideoPlayer : AdPlayer {

    /**
     * Called from preparePlayer after the new player is attached to the player view and before the
     * media source is built and prepared.
     */
    interface PrepareListener {
        fun onBeforePrepare()
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_SOFTWARE = 1 // 解码失败后优先使用 middleUrl
    }

    var prepareListener: PrepareListener? = null
    private var videoView: PlayerHost? = null
    private var adItemHandler: AdItemHandler? = null
    /**
     * Set by init and display, and cleared by release, by a failure report, or by any player state
     * other than BUFFERING or READY; it gates the release callback and the visibility handling.
     */
    private var playing: Boolean = false
    private var muted: Boolean = true // 有声还是无声
    var eventListener: PlayerCallback? = null
    var exoPlayer: SimpleExoPlayer? = null
    /**
     * When true the video plays once, otherwise one item loops; it is read at each prepare, so a
     * change takes effect from the next display.
     */
    var oneShot: Boolean = false
    /**
     * Reset on each prepare, so the play is tracked once per prepared playback.
     */
    private var playTracked: Boolean = false

    /**
     * Keeps the player view the same size as the cover whenever the cover reports a new size; it
     * is registered in syncPlayerSize and removed in release.
     */
    private val coverImageListener = object : AdImageView.ImageSizeChangeListener {
        override fun onImageSizeChanged(w: Int, h: Int) {
            setPlayerSize(videoView, w, h)
        }
    }

    override fun release() {
        // The release callback runs only while playing. The player teardown, mute reset and
        // listener removal below run on every call.
        if (playing) {
            AdLogBuilder()
                    .setTag("video")
                    .setLog("release")
                    .flush()

            playing = false
            eventListener?.onRelease()
        }
        // Removing the listener first stops further state events from the discarded player from
        // reaching playerListener.
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
        videoView?.getCoverImageView()?.removeSizeChangeListener(coverImageListener)
        videoView?.getMuteLayoutView()?.visibility = View.INVISIBLE
        // Every release resets to muted. At this point exoPlayer is null, so only the flag
        // changes; bindMuteButton then hides the toggle and refreshes its enabled state.
        setMuted(true)
        bindMuteButton(videoView)
    }

    /**
     * If the window is visible and nothing is playing, control goes to the callback, which the
     * delayed wrapper uses to schedule display. Any other visibility while playing releases. A
     * visible window while playing, or a hidden one while stopped, does nothing.
     */
    override fun windowVisibilityChanged(i: Int, callback: (() -> Unit)?) {
        if (i == View.VISIBLE) {
            if (!playing) {
                callback?.invoke()
            }
        } else {
            if (playing) {
                release()
            }
        }
    }

    override fun bindCover(view: AdImageView?, item: AdItem?) {
        if (item != null && view != null) {
            // Uses the media's first frame when present, else the ad's image; an empty result
            // leaves the view unchanged.
            val imageUrl = item.content.media?.firstFrame ?: item.content.image
            if (!StringUtils.isEmpty(imageUrl)) {
                view.setImageByUrl(imageUrl!!)
            }
        }
    }

    /**
     * Only stores references; nothing plays until display.
     */
    override fun init(videoView: PlayerHost, adItemHandler: AdItemHandler?, eventListener: PlayerCallback?) {
        this.videoView = videoView
        this.adItemHandler = adItemHandler
        // Marking playing here makes the release() at the start of display() also take its
        // release-callback branch.
        this.playing = true
        this.eventListener = eventListener
    }

    override fun display() {
        // Without a host context nothing happens, so init must have run first.
        if (videoView?.context() != null) {
            release()
            // Set again because the release just above clears it.
            playing = true
            bindMuteButton(videoView)
            syncPlayerSize(videoView)
            bindCover(videoView?.getCoverImageView(), adItemHandler?.adItem)
            videoView?.getCoverImageView()?.visibility = View.VISIBLE
            preparePlayer(videoView, adItemHandler)
        }
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        exoPlayer?.setVolume(if (muted) 0F else 1F)
    }

    /**
     * Returns the muted flag; bindMuteButton uses it as the mute view's enabled state.
     */
    override fun isReady(): Boolean {
        return muted
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    private fun syncPlayerSize(videoView: PlayerHost?) {
        if (videoView != null) {
            videoView.getCoverImageView()?.addSizeChangeListener(coverImageListener)

            // Prefers the cover's last reported width, then its measured width, and the same for
            // the height. For example, a lastTimeWidth of 0 and a measuredWidth of 720 give 720. A
            // zero leaves the layout alone until the size listener reports real values.
            var width = videoView.getCoverImageView()?.lastTimeWidth ?: 0
            if (width <= 0) {
                width = videoView.getCoverImageView()?.measuredWidth ?: 0
                if (width <= 0) {
                    width = 0
                }
            }

            var height = videoView.getCoverImageView()?.lastTimeHeight ?: 0
            if (height <= 0) {
                height = videoView.getCoverImageView()?.measuredHeight ?: 0
                if (height <= 0) {
                    height = 0
                }
            }

            setPlayerSize(videoView, width, height)
        }
    }

    private fun bindMuteButton(videoView: PlayerHost?) {
        if (videoView != null) {
            val muteView = videoView.getMuteView()
            val muteLayoutView = videoView.getMuteLayoutView()
            if (muteView != null && muteLayoutView != null) {
                // A click flips muted from the view's enabled state and then sets enabled to the
                // new flag, so enabled true means silent.
                muteLayoutView.setOnClickListener {
                    setMuted(!muteView.isEnabled)
                    muteView.isEnabled = this.isReady()
                }
                muteView.isEnabled = this.isReady()
                // The toggle stays hidden until the player reaches READY.
                muteLayoutView.visibility = View.INVISIBLE
            }
        }
    }

    private fun preparePlayer(videoView: PlayerHost?, adItemHandler: AdItemHandler?) {
        if (videoView != null && adItemHandler != null) {
            // A fresh track selector and player are built on every prepare; the same bandwidth
            // meter also feeds the data source below.
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            exoPlayer = ExoPlayerFactory.newSimpleInstance(videoView.context(), trackSelector)
            videoView.getPlayerView()?.apply {
                player = exoPlayer
                useController = false
                // Hidden so the cover shows until the first READY state.
                visibility = View.INVISIBLE
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                player?.videoComponent?.setVideoScalingMode(2)
            }
            prepareListener?.onBeforePrepare()
            val dataSourceFactory = DefaultDataSourceFactory(
                    videoView.context(),
                    Util.getUserAgent(videoView.context(), "mcad"),
                    bandwidthMeter
            )
            // Reads go through a per-ad disk cache from VideoCacheFactory, which releases any
            // earlier cache under the same key.
            val factory = createCacheFactory(dataSourceFactory, adItemHandler)
            val contentMediaSource: ExtractorMediaSource = ExtractorMediaSource.Factory(factory)
                    .createMediaSource(Uri.parse(selectMediaUrl(adItemHandler)))
            // Removing before adding keeps the listener from being registered twice on this
            // player.
            exoPlayer?.removeListener(playerListener)
            exoPlayer?.addListener(playerListener)
            playTracked = false
            exoPlayer?.playWhenReady = true
            if (oneShot) {
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
            } else {
                exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            }
            // Applies volume 0 to the new player, which the setMuted in release could not do
            // because exoPlayer was null then.
            setMuted(true)
            exoPlayer?.prepare(contentMediaSource)

            AdLogBuilder()
                    .setTag("video")
                    .setLog("prepare")
                    .flush()
        }
    }

    /**
     * Fades the cover to half opacity over 500 ms and then hides it, uncovering the player view
     * that was made visible on READY.
     */
    private fun fadeOutCover() {
        val fadeAnimation = AlphaAnimation(1f, 0.5f)
        fadeAnimation.duration = 500
        fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                videoView?.getCoverImageView()?.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        videoView?.getCoverImageView()?.startAnimation(fadeAnimation)
    }

    private val playerListener = object : Player.EventListener {
        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray) {
        }

        override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                state: Int) {
            AdLogBuilder()
                    .setTag("video")
                    .setLog("playbackState:" + state)
                    .flush()

            // IDLE and ENDED clear playing, so a finished one-shot video no longer counts as
            // playing for windowVisibilityChanged or the delayed wrapper.
            playing = (state == Player.STATE_BUFFERING || state == Player.STATE_READY)

            // READY can recur, for example after rebuffering, but the play is tracked and onPlay
            // fires only once per prepared playback.
            if (state == Player.STATE_READY) {
                videoView?.getPlayerView()?.visibility = View.VISIBLE
                videoView?.getMuteLayoutView()?.visibility = View.VISIBLE
                if (!playTracked) {
                    playTracked = true
                    PlayTracker.trackPlay(adItemHandler?.ad, adItemHandler?.adItem)
                    AdLogBuilder()
                            .setTag("video")
                            .setLog("play")
                            .flush()
                    fadeOutCover()
                    eventListener?.onPlay()
                }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            // Only unexpected and renderer errors change playback; every error, including a null
            // one, is still logged below.
            if (error != null && error.type == ExoPlaybackException.TYPE_UNEXPECTED
                    || error != null && error.type == ExoPlaybackException.TYPE_RENDERER) {
                // On the first decode failure in the default mode, the software mode is saved and
                // display reruns, and selectMediaUrl then chooses middleUrl. In software mode, or
                // without a context, handler or callback, the cover stays up and onFail is
                // reported. The mode lives in shared preferences, so it also applies to later
                // players.
                if (getMode() == MODE_DEFAULT && videoView?.context() != null && adItemHandler != null && eventListener != null) {
                    saveSoftwareDecodeMode()
                    display()
                    AdEventStats.trackNamedEvent("DecodeHighFail")
                } else {
                    videoView?.getCoverImageView()?.visibility = View.VISIBLE
                    playing = false
                    eventListener?.onFail()
                    AdEventStats.trackNamedEvent("DecodeFail")
                }
            }
            AdLogBuilder()
                    .setTag("video")
                    .error()
                    .setError(error)
                    .flush()
        }

        override fun onSeekProcessed() {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }
    }

    private fun createCacheFactory(dataSourceFactory: DefaultDataSourceFactory, adItemHandler: AdItemHandler): CacheDataSourceFactory {
        val cache = VideoCacheFactory.createCache(adItemHandler)
        // No cache flags are set.
        return CacheDataSourceFactory(
                cache,
                dataSourceFactory,
                0
        )
    }

    private fun setPlayerSize(videoView: PlayerHost?, width: Int, height: Int) {
        if (videoView != null) {
            // Sizes of zero or below are ignored, so an unmeasured cover does not collapse the
            // player view.
            if (width > 0 && height > 0) {
                val layoutParams = videoView.getPlayerView()?.layoutParams
                layoutParams?.width = width
                layoutParams?.height = height
                videoView.getPlayerView()?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Falls back to MODE_DEFAULT when there is no host context or no stored value.
     */
    private fun getMode(): Int {
        val sp = getSp()
        return if (sp != null) {
            sp.getInt("videoDecodeMode", MODE_DEFAULT)
        } else {
            MODE_DEFAULT
        }
    }

    private fun getSp(): SharedPreferences? {
        return videoView?.context()?.getSharedPreferences("mode", Context.MODE_PRIVATE)
    }

    private fun saveSoftwareDecodeMode() {
        getSp()?.edit()?.putInt("videoDecodeMode", MODE_SOFTWARE)?.apply()
    }

    /**
     * For example, software mode with a non-empty middleUrl plays middleUrl; an empty middleUrl or
     * the default mode plays the main url.
     */
    private fun selectMediaUrl(adItemHandler: AdItemHandler): String? {
        return if (getMode() == MODE_SOFTWARE
                && StringUtils.isNotEmpty(adItemHandler.videoMedia?.middleUrl)) {
            adItemHandler.videoMedia?.middleUrl
        } else {
            adItemHandler.videoMedia?.url
        }
    }
}
