/*
 * Plays a practice video full screen inside a PracticeVideoFragment and reports back to the
 * opening screen through the broadcast manager. Extras from the launcher give the video data,
 * short-video mode and preview setting. Finishing the video sends a completion broadcast with the
 * short video id. Leaving full screen, by the back action or the fragment's full-screen listener,
 * sends an exit broadcast that also carries the playback position. Both then finish the activity.
 */
package com.zenranix.elrozo.android.practice.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.practice_refactor.data.practice.VideoCommonData
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import app.finish.PracticeVideoFragment
import app.finish.newInstance

/**
 * 练习全屏视频播放页面
 */

class PracticeShortVideoActivity : ElrozoCoreBaseActivity() {
    private var videoFragment: PracticeVideoFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The layout flags are set before super.onCreate so the content is laid out under the
        // status bar. The bar is then made transparent.
        val decorView = window.decorView
        val options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = options
        super.onCreate(savedInstanceState)

        setStatusBarColor(Color.TRANSPARENT)
        findViewById<View>(R.id.common_header).visibility = View.GONE
        // With no intent the page stays empty, because no fragment is added.
        if (intent == null) {
            LogUtils.debug("QuestionVideoFullFragment", "arguments is null")
            return
        }

        // This literal matches the private KEY_VIDEO_DATA in the launcher file.
        val videoCommonData = intent.getSerializableExtra("__key_video_data__") as VideoCommonData

        val ft = supportFragmentManager.beginTransaction()
        // Unlike the launcher, a missing short-video flag defaults to false here, while preview
        // defaults to true in both.
        videoFragment = newInstance(
                videoCommonData,
                intent.getBooleanExtra(KEY_TYPE_SHORT_VIDEO, false),
                intent.getBooleanExtra(KEY_IS_ENABLE_PREVIEW, true))
        videoFragment?.let {
            ft.replace(R.id.frame_container, it).commit()
            // The listeners are set on the fragment object itself, so they are in place whether or
            // not the committed transaction has run yet.
            it.playCompleteListener = ExoVideoView.PlayCompleteListener { sendCompleteBroadcast() }
            it.fullScreenListener = ExoVideoView.FullScreenListener { _ -> sendFullScreenExitBroadcast() }
        }
    }

    /**
     * Back always reports the current position before leaving, so the opening screen can resume
     * from it.
     */
    override fun goBack() {
        sendFullScreenExitBroadcast()
        super.goBack()
    }

    override fun getLayoutId(): Int = R.layout.activity_practice_short_video

    override fun getStatName(): String {
        return "做题详解视频全屏播放页"
    }

    private fun sendCompleteBroadcast() {
        // The id comes from the activity's own intent before the local broadcast intent of the
        // same name hides it. A missing or null id is sent as "".
        val shortVideoId: String = if (intent == null) "" else intent.getStringExtra(KEY_SHORT_VIDEO_ID) ?: ""
        val intent = Intent(ACTION_SHORT_VIDEO_COMPLETE)
        intent.putExtra(KEY_SHORT_VIDEO_ID, shortVideoId)
        CallalinConfig.getBroadcastManager().sendBroadcast(intent)
        finish()
    }

    private fun sendFullScreenExitBroadcast() {
        val shortVideoId: String = if (intent == null) "" else intent.getStringExtra(KEY_SHORT_VIDEO_ID) ?: ""
        // The position is 0 when the fragment or its video view is not there.
        val position = videoFragment?.getVideoView()?.currentPosition ?: 0
        val intent = Intent(ACTION_SHORT_VIDEO_FULL_SCREEN_EXIT)
        intent.putExtra(KEY_SHORT_VIDEO_ID, shortVideoId)
        intent.putExtra(KEY_SHORT_VIDEO_FULL_SCREEN_EXIT_PLAY_TIME, position.toInt())
        CallalinConfig.getBroadcastManager().sendBroadcast(intent)
        finish()
    }
}
