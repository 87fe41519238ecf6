/*
 * Plays an ExoVideoConfig in full screen and reports back to the caller by broadcast when it
 * closes. launch packs the config, an optional exit id and a seek position into the intent.
 * onCreate finishes at once if the config is missing; otherwise initPlayer loads the video, seeks
 * and starts playback. Back, the full-screen button, the half-screen back menu and play completion
 * all go through finishWithBroadcast. That method sends the exit id, the current position and
 * whether playback completed. Pause, resume and destroy are forwarded to the video view.
 */
package com.zenranix.elrozo.android.paid_video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils

class ExamRouteFullVideoActivity : ElrozoCoreBaseActivity() {

    private var videoView: ExoVideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout flags are set on the decor view before super.onCreate, and the status bar is
        // then made transparent so content can draw behind it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.TRANSPARENT)
        hideHeader()

        // The safe cast gives null both when the extra is absent and when it has another type, and
        // either case ends the activity.
        val config = intent?.getSerializableExtra(EXTRA_VIDEO_DATA) as? ExoVideoConfig

        if (config == null) {
            finish()
            return
        }

        initPlayer(config)
    }

    private fun initPlayer(config: ExoVideoConfig) {
        videoView = findViewById(R.id.video_view)
        videoView?.controllerView?.applyFullScreenState()
        videoView?.controllerView?.fullButton?.setOnClickListener { finishWithBroadcast(false) }
        videoView?.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
            override fun onPlayComplete() {
                finishWithBroadcast(true)
            }
        })
        videoView?.setBackMenuEnableInHalfScreen(View.OnClickListener { finishWithBroadcast(false) })
        // Forces autoplay by changing the config object read from the intent.
        if (!config.playWhenReady) {
            config.playWhenReady = true
        }
        // With no seek extra, playback starts at position 0.
        val seekTo = intent?.getLongExtra(EXTRA_VIDEO_SEEK_TO, 0L) ?: 0L
        videoView?.loadVideo(this, config)
        // The seek runs after loadVideo, so it applies to the video that was just loaded.
        videoView?.seekToAndPlay(seekTo)
    }

    override fun onPause() {
        super.onPause()
        videoView?.onPause()
    }

    override fun onResume() {
        // Hiding the system UI is applied again on every resume, before super.onResume, but only
        // on devices that report a navigation bar.
        if (ElrozoUtils.hasNavigationBar(this)) {
            ElrozoUtils.hideSystemUi(this)
        }
        super.onResume()
        videoView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.onRelease()
    }

    override fun goBack() {
        finishWithBroadcast(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_route_full_video
    }

    override fun getStatName() = "考试路线全屏"

    private fun finishWithBroadcast(isComplete: Boolean) {

        // A missing exit id is sent as an empty string, and a missing video view reports position
        // 0.
        val exitId = intent?.getStringExtra(EXTRA_FULL_SCREEN_VIDEO_EXIT_ID) ?: ""
        val playTime = videoView?.currentPosition ?: 0L

        val exitIntent = Intent(ACTION_FULL_SCREEN_VIDEO_EXIT)
        exitIntent.putExtra(EXTRA_FULL_SCREEN_VIDEO_EXIT_ID, exitId)
        exitIntent.putExtra(EXTRA_FULL_SCREEN_VIDEO_PLAY_TIME, playTime)
        exitIntent.putExtra(EXTRA_FULL_SCREEN_VIDEO_IS_COMPLETE, isComplete)
        // The broadcast is sent through the application context, with no explicit target component
        // set on the intent.
        CallalinConfig.getContext().sendBroadcast(exitIntent)

        finish()
    }


    companion object {

        const val EXTRA_VIDEO_SEEK_TO = "__extra_video_seek_to__"
        const val EXTRA_VIDEO_DATA = "__extra_video_data__"

        const val EXTRA_FULL_SCREEN_VIDEO_EXIT_ID = "__extra_full_screen_video_exit_id__"
        const val EXTRA_FULL_SCREEN_VIDEO_PLAY_TIME = "__extra_full_screen_video_play_time__"
        const val EXTRA_FULL_SCREEN_VIDEO_IS_COMPLETE = "__extra_full_screen_video_is_complete__"
        const val ACTION_FULL_SCREEN_VIDEO_EXIT = "__action_full_screen_video_exit__"

        @JvmStatic
        fun launch(context: Context?, videoConfig: ExoVideoConfig, exitId: String? = "", seekTo: Long? = 0L) {
            val intent = Intent(context, ExamRouteFullVideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_DATA, videoConfig)
            if (StringUtils.isNotEmpty(exitId)) {
                intent.putExtra(EXTRA_FULL_SCREEN_VIDEO_EXIT_ID, exitId)
            }
            intent.putExtra(EXTRA_VIDEO_SEEK_TO, seekTo)
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
