package com.zenranix.elrozo.android.paid_vip.video_player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import app.vip.api.VipVideoApi
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView

/**
 * Plays one VIP video from where the user left it, and reports the watched seconds on leaving.
 */
class VipMediaPlayActivity : ElrozoCoreBaseActivity() {

    private var videoView: ExoVideoView? = null
    private var model: VipVideoDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = intent?.getSerializableExtra(EXTRA_MODEL) as? VipVideoDetailModel
        val model = model
        if (model == null) {
            finish()
            return
        }
        setTitleText(model.subject)
        videoView = findViewById(R.id.video_view)
        videoView?.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
            override fun onPlayComplete() {
                finish()
            }
        })
        val config = ExoVideoConfig(listOf(VideoEntity(model.videoUrl, null)), model.subject, model.imageUrl)
        val seekTo = intent.getLongExtra(EXTRA_SEEK_TO, -1L)
        videoView?.loadVideo(this, config)
        videoView?.seekToAndPlay(if (seekTo >= 0) seekTo else model.viewedDuration * 1000)
    }

    override fun onPause() {
        super.onPause()
        videoView?.onPause()
        val model = model ?: return
        val seconds = (videoView?.currentPosition ?: 0L) / 1000
        if (seconds > model.viewedDuration) {
            model.viewedDuration = seconds
            CallalinConfig.execute { VipVideoApi().reportViewed(model.id, seconds.toString()) }
        }
    }

    override fun onResume() {
        super.onResume()
        videoView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.onRelease()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_route_full_video
    }

    override fun getStatName() = "VIP视频播放"

    companion object {
        private const val EXTRA_MODEL = "__extra_vip_video_model__"
        private const val EXTRA_SEEK_TO = "__extra_vip_video_seek_to__"

        /**
         * A null seekTo (in ms) resumes from the model's viewedDuration.
         */
        @JvmStatic
        fun launch(context: Context?, model: VipVideoDetailModel, seekTo: Long?) {
            val intent = Intent(context, VipMediaPlayActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            if (seekTo != null) {
                intent.putExtra(EXTRA_SEEK_TO, seekTo)
            }
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
