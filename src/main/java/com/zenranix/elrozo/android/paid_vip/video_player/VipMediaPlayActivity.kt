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
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView

/**
 * Plays a VIP video from where the user left it, then the next one of its list, and reports the
 * watched seconds on leaving each.
 */
class VipMediaPlayActivity : ElrozoCoreBaseActivity() {

    private var videoView: ExoVideoView? = null
    private var model: VipVideoDetailModel? = null
    private var playList: List<VipVideoDetailModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent?.getSerializableExtra(EXTRA_MODEL) as? VipVideoDetailModel
        if (model == null) {
            finish()
            return
        }
        @Suppress("UNCHECKED_CAST")
        playList = intent.getSerializableExtra(EXTRA_PLAY_LIST) as? List<VipVideoDetailModel>
        videoView = findViewById(R.id.video_view)
        videoView?.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
            override fun onPlayComplete() {
                reportViewed()
                val list = playList
                val next = list?.indexOfFirst { it.id == this@VipMediaPlayActivity.model?.id }?.plus(1) ?: 0
                if (list != null && next in 0 until list.size) play(list[next]) else finish()
            }
        })
        play(model)
    }

    private fun play(model: VipVideoDetailModel) {
        this.model = model
        setTitleText(model.subject)
        val config = ExoVideoConfig(listOf(VideoEntity(model.videoUrl, VideoDesc.MIDDLE)), model.subject, model.imageUrl)
        videoView?.loadVideo(this, config)
        videoView?.seekToAndPlay(if (model.viewedDuration < model.duration) model.viewedDuration * 1000 else 0L)
    }

    private fun reportViewed() {
        val model = model ?: return
        val seconds = (videoView?.currentPosition ?: 0L) / 1000
        if (seconds > model.viewedDuration) {
            model.viewedDuration = seconds
            CallalinConfig.execute { VipVideoApi().reportViewed(model.id, seconds.toString()) }
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.onPause()
        reportViewed()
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
        private const val EXTRA_PLAY_LIST = "__extra_vip_video_play_list__"

        /**
         * playList: the videos that follow model, or null to play model alone.
         */
        @JvmStatic
        fun launch(context: Context?, model: VipVideoDetailModel, playList: List<VipVideoDetailModel>?) {
            val intent = Intent(context, VipMediaPlayActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            if (playList != null) {
                intent.putExtra(EXTRA_PLAY_LIST, ArrayList(playList))
            }
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
