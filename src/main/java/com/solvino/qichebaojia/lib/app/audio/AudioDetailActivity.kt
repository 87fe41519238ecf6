/*
 * Shows one audio track and drives its playback through PlayerManager's media controller. An Audio
 * handed to launch waits in dataToProcess until onMediaSessionConnected either starts it or, if it
 * is already the source, syncs the screen from the controller's current metadata and playback
 * state. After that, the metadata and state callbacks feed updateMetaInfo and updateState, which
 * fill in the title, cover and publisher panel and switch the play, pause and loading views. The
 * seek bar counts whole seconds: a single-thread scheduler posts updateProgress to the main thread
 * once a second while playing, and stops on pause, buffering, a user drag or destroy.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.musicplayer.MusicUtils
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class AudioDetailActivity : BaseActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var ivCover: ImageView
    private lateinit var layoutCover: View
    private lateinit var vPlay: View
    private lateinit var vPause: View
    private lateinit var vCoverMask: View
    private lateinit var vLoading: View
    private lateinit var seekProgress: SeekBar
    private lateinit var tvTime: TextView
    private lateinit var tvDuration: TextView
    private lateinit var layoutWeMedia: View
    private lateinit var ivWeMediaAvatar: ImageView
    private lateinit var tvWeMediaName: TextView
    private lateinit var tvWeMediaDescription: TextView
    /**
     * Holds extras from initVariables or onNewIntent; only onMediaSessionConnected reads it, and
     * it is cleared only when that method starts a new audio.
     */
    private var dataToProcess: Bundle? = null
    /**
     * Last metadata shown; its description text carries the Audio JSON that the publisher click
     * and the cover click rebuild the track from.
     */
    private var lastPlayedMetadata: MediaMetadataCompat? = null
    /**
     * Created without an explicit looper, so it posts to the thread that built the activity, where
     * the views may be touched.
     */
    private val mHandler = Handler()
    private val mUpdateProgressTask = Runnable { updateProgress() }
    /**
     * The executor only times the ticks and posts mUpdateProgressTask to mHandler; once onDestroy
     * shuts it down, scheduleSeekBarUpdate schedules nothing.
     */
    private val mExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * The current repeating tick; replaced on each schedule and cancelled by stopSeekBarUpdate.
     */
    private var mScheduleFuture: ScheduledFuture<*>? = null

    override fun initContentView(): Int {
        return R.layout.mcbd__audio_detail_activity
    }

    override fun getStatName(): String {
        return "音频详情页"
    }

    override fun initVariables(rawData: Bundle) {
        dataToProcess = rawData
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("")

        tvTitle = findViewById(R.id.tv_audio_detail_title)
        ivCover = findViewById(R.id.iv_audio_detail_cover)
        layoutCover = findViewById(R.id.layout_audio_detail_cover)
        vPlay = findViewById(R.id.iv_audio_detail_play)
        vPause = findViewById(R.id.iv_audio_detail_pause)
        vCoverMask = findViewById(R.id.v_audio_detail_cover_mask)
        vLoading = findViewById(R.id.progress_audio_detail_loading)
        seekProgress = findViewById(R.id.audio_detail_progress)
        tvTime = findViewById(R.id.tv_audio_detail_time)
        tvDuration = findViewById(R.id.tv_audio_detail_duration)
        layoutWeMedia = findViewById(R.id.layout_audio_detail_we_media)
        ivWeMediaAvatar = layoutWeMedia.findViewById(R.id.iv_audio_detail_we_media_avatar)
        tvWeMediaName = layoutWeMedia.findViewById(R.id.tv_audio_detail_we_media_name)
        tvWeMediaDescription = layoutWeMedia.findViewById(R.id.tv_audio_detail_we_media_description)

        // Re-parses the Audio from the last metadata to get the publisher's id and name, passing 0
        // and null when there is no publisher; a parse failure is printed and the click does
        // nothing.
        layoutWeMedia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                lastPlayedMetadata?.let {
                    try {
                        val audio: Audio =
                            JSON.parseObject(it.getDescription().getDescription().toString(), Audio::class.java)
                        WeMediaActivity.launch(
                            this@AudioDetailActivity,
                            audio.weMedia?.id ?: 0L,
                            audio.weMedia?.name ?: null
                        )
                        UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "点击自媒体")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })

        // Playing pauses and stops the tick. Preparing ignores the tap. Paused resumes. Any other
        // state replays the track rebuilt from the last metadata, or does nothing if none has
        // arrived yet.
        layoutCover.setOnClickListener(View.OnClickListener {
            val manager: PlayerManager = PlayerManager.get(this@AudioDetailActivity)
            if (manager.isPlaying()) {
                UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "点击暂停")
                PlayerManager.get(this@AudioDetailActivity).pause()
                stopSeekBarUpdate()
            } else if (!manager.isPreparing()) {
                if (manager.isPaused()) {
                    manager.play()
                    UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "点击播放")
                } else {
                    lastPlayedMetadata?.let {
                        manager.play(MusicUtils.getAudio(it))
                        UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "点击播放")
                    }
                }
            }
        })

        // Progress is in seconds because updateMetaInfo sets max to duration / 1000; for example,
        // progress 75 shows "01:15" and a drop there seeks to 75000 ms.
        seekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvTime.text = DateUtils.formatElapsedTime(progress.toLong())
            }

            // Stops ticks during a drag so periodic updates don't move the thumb under the user's
            // finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                stopSeekBarUpdate()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "拖动进度条")
                PlayerManager.get(this@AudioDetailActivity).seekTo(seekBar.progress * 1000.toLong())
                scheduleSeekBarUpdate()
            }
        })
    }

    override fun initData() {

    }

    /**
     * Extras replace the pending data only when present, so an intent without extras keeps
     * whatever was pending; nothing plays here.
     */
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        var extras: Bundle? = null
        intent?.let { extras = it.extras }
        extras?.let { dataToProcess = it }
    }

    /**
     * Cancels the tick before shutting the executor down; cancel(false) lets a tick already
     * running finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSeekBarUpdate()
        mExecutorService.shutdown()
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    /**
     * Null metadata leaves the screen as it was. Duration goes from ms to whole seconds: 215500 ms
     * gives max 215 and the label "03:35".
     */
    private fun updateMetaInfo(metadata: MediaMetadataCompat?) {
        metadata?.let {
            lastPlayedMetadata = metadata
            val description: MediaDescriptionCompat = metadata.description
            tvTitle.text = description.title

            ImageUtils.displayImage(ivCover, description.iconUri?.toString())
            tvWeMediaName.text = description.subtitle

            // These stay null when the description is missing or fails to parse, so the previous
            // track's publisher avatar and description are not kept.
            var avatar: String? = null
            var desc: String? = null

            val duration: Long = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000
            seekProgress.max = duration.toInt()
            tvDuration.text = DateUtils.formatElapsedTime(duration)

            // The description field carries the audio entity as JSON
            description.description?.let {
                try {
                    val audio: Audio? = JSON.parseObject(it.toString(), Audio::class.java)
                    avatar = audio?.weMedia?.avatar
                    desc = audio?.weMedia?.description
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ImageUtils.displayImage(ivWeMediaAvatar, avatar)
            tvWeMediaDescription.text = desc
        }
    }

    /**
     * Position is converted from ms to seconds for the bar. Each listed state sets the visibility
     * of all four views and starts or stops the tick; any other state updates only the progress.
     */
    private fun updateState(state: PlaybackStateCompat?) {
        state?.let {
            val progress: Int = (state.position / 1000).toInt()
            seekProgress.progress = progress
            when (state.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    vPlay.visibility = View.INVISIBLE
                    vPause.visibility = View.VISIBLE
                    vCoverMask.visibility = View.INVISIBLE
                    vLoading.visibility = View.INVISIBLE
                    scheduleSeekBarUpdate()
                }
                PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_ERROR -> {
                    vPlay.visibility = View.VISIBLE
                    vPause.visibility = View.INVISIBLE
                    vCoverMask.visibility = View.VISIBLE
                    vLoading.visibility = View.INVISIBLE
                    stopSeekBarUpdate()
                }
                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> {
                    vPlay.visibility = View.INVISIBLE
                    vPause.visibility = View.INVISIBLE
                    vCoverMask.visibility = View.VISIBLE
                    vLoading.visibility = View.VISIBLE
                    stopSeekBarUpdate()
                }
            }
            Unit
        }
    }

    /**
     * When the pending audio's URL is not the current source, it is started and the method
     * returns; the screen then fills in through the metadata and state callbacks. When it is
     * already playing, the data stays pending and the screen is synced from the controller.
     */
    override fun onMediaSessionConnected() {
        super.onMediaSessionConnected()
        val manager: PlayerManager = PlayerManager.get(this)
        var audio: Audio? = null
        dataToProcess?.let {
            audio = it.getSerializable(EXTRA_AUDIO) as Audio?
            audio?.let {
                if (!manager.isSource(it.getPlayUrl())) {
                    manager.play(it)
                    dataToProcess = null
                    return
                }
            }
        }

        manager.getMediaController()?.let { controller ->
            controller.metadata?.let { metadata ->
                updateMetaInfo(metadata)
            }
        }

        // Sets the bar at once, before the first scheduled tick after 100 ms.
        updateProgress()

        manager.getMediaController()?.let { controller ->
            controller.playbackState?.let { state ->
                updateState(state)
                // For buffering, this restarts the tick that updateState has just stopped.
                if (state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING) {
                    scheduleSeekBarUpdate()
                }
            }
        }
    }

    override fun shouldShowMediaControls(): Boolean {
        return false
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updateState(state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        updateMetaInfo(metadata)
    }

    /**
     * Cancels first so that at most one repeating task exists; the first tick comes after 100 ms
     * and then one every 1000 ms.
     */
    private fun scheduleSeekBarUpdate() {
        stopSeekBarUpdate()
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate({ mHandler.post(mUpdateProgressTask) }, 100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A Runnable already posted to mHandler still runs once after cancel; the future is kept, and
     * cancelling it again has no effect.
     */
    private fun stopSeekBarUpdate() {
        mScheduleFuture?.let {
            it.cancel(false)
        }
    }

    /**
     * A null state or a negative position leaves the bar unchanged.
     */
    private fun updateProgress() {
        val manager: PlayerManager = PlayerManager.get(this)
        val controller: MediaControllerCompat = manager.getMediaController()
        val state: PlaybackStateCompat? = controller.playbackState
        var currentPosition: Long = if (state == null) {
            -1
        } else {
            state.position
        }
        state?.let {
            if (currentPosition >= 0) {
                // While playing, extrapolate the position from the time elapsed since the last state update
                if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                    // Example: position 30000 ms at the last update, 2500 ms elapsed, speed 1.0
                    // gives 32500 ms, so progress 32.
                    val timeDelta: Int = (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime).toInt()
                    currentPosition += (timeDelta * state.playbackSpeed).toLong()
                }
                seekProgress.progress = (currentPosition / 1000).toInt()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Must equal the id checked in onOptionsItemSelected.
        val MENU_ITEM_ID: Int = 0x84
        menu.add(0, MENU_ITEM_ID, 0, "我不听了")
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops playback entirely, not just pausing it, then closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 0x84) {
            UserBehaviorStatisticsUtils.onEvent(this@AudioDetailActivity, "点击我不听了")
            PlayerManager.get(this).stop()
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * launch does nothing for a null context. A null audio opens the screen with no extra, so it
     * just shows what is already playing. Contexts that are not an Activity need
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    companion object {
        private val EXTRA_AUDIO = "audio"

        @JvmStatic
        fun launch(context: Context?, audio: Audio?) {
            context?.let {
                val intent = Intent(it, AudioDetailActivity::class.java)
                audio?.let { intent.putExtra(EXTRA_AUDIO, it) }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
