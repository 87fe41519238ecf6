/*
 * Plays a practice video inside a fragment that newInstance creates. onInflated reads the
 * serialized VideoCommonData and two flags from the arguments and loads the player. It then routes
 * the player's completion, full-screen, back and share events to the two public listener fields.
 * The lifecycle overrides pause, resume and release that same player, and onResume also re-applies
 * system UI hiding and the non-VIP preview tips.
 */
package app.finish

import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import app.briromex.PaidVipManager
import com.zenranix.elrozo.android.practice_refactor.data.practice.VideoCommonData
import com.zenranix.elrozo.android.practice_refactor.manager.PreviewType
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoPreviewView
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import ui.list.BaseFragment3

/**
 * 通用视频播放页
 */
class PracticeVideoFragment : BaseFragment3() {

    /**
     * Assigned only in onInflated and null before then, so every use goes through a safe call.
     */
    private var videoPreview: ExoPreviewView? = null
    /**
     * Read each time the player fires an event, not when the handlers are installed, so a caller
     * may set it after inflation.
     */
    var fullScreenListener: ExoVideoView.FullScreenListener? = null
    /**
     * Forwarded from the player's completion callback and read at completion time, so it may be
     * set or replaced after inflation.
     */
    var playCompleteListener: ExoVideoView.PlayCompleteListener? = null

    fun getVideoView(): ExoVideoView? {
        // Returns the same view cast to ExoVideoView, or null if onInflated has not run yet.
        return videoPreview as ExoVideoView?
    }

    //<editor-fold desc="生命周期">
    override fun getLayoutResId(): Int {
        return R.layout.elrozo__common_video_fragment
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // The non-null cast throws if the layout lacks this id or holds a view of another type.
        val view: ExoPreviewView = findViewById(R.id.elrozo__common_video) as ExoPreviewView
        videoPreview = view
        val arguments = arguments
        // Without arguments the player is never initialised and no video loads; only a debug log
        // is written.
        if (arguments == null) {
            LogUtils.d("QuestionVideoFullFragment", "arguments is null")
        } else {
            // The key must equal VIDEO_DATA_KEY in VideoFragmentFactory, and the non-null cast
            // throws if the entry is missing.
            val videoCommonData = arguments.getSerializable("__key_video_data__") as VideoCommonData
            val videoConfig = ExoVideoConfig(videoCommonData.videos, videoCommonData.videoTitle, videoCommonData.imgUrl)
            // The player view is set up and given a black background before loadVideo receives the
            // config, and the controller is reset afterwards.
            videoPreview?.initPlayerView()
            videoPreview?.setBackgroundColor(Color.BLACK)
            videoPreview?.loadVideo(activity, videoConfig)
            view.controllerView.resetControls()
            videoPreview?.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
                override fun onPlayComplete() {
                    playCompleteListener?.onPlayComplete()
                }
            })
            // A seekTo of 1000 or less skips this branch, so playback starts wherever loadVideo
            // leaves it. Above 1000, the loading indicator shows and the controller hides while
            // the player seeks and plays.
            if (videoCommonData.seekTo > 1000) {
                videoPreview?.showLoading()
                videoPreview?.hideController()
                videoPreview?.seekToAndPlay(videoCommonData.seekTo)
            }
            // 点击全屏
            videoPreview?.controllerView?.getFullButton()?.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            fullScreenListener?.onFullScreenChanged(false)
                        }
                    })
            videoPreview?.setBackMenuEnableInHalfScreen(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fullScreenListener?.onFullScreenChanged(false)
                }
            })
            // The player's own isFullScreen value is not passed on: all four handlers here report
            // false to fullScreenListener.
            videoPreview?.setFullScreenListener(object : ExoVideoView.FullScreenListener {
                override fun onFullScreenChanged(isFullScreen: Boolean) {
                    fullScreenListener?.onFullScreenChanged(false)
                }
            })
            videoPreview?.setShareClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fullScreenListener?.onFullScreenChanged(false)
                }
            })
            // Bundle.getBoolean gives false for a missing key, so tips stay off unless the
            // arguments hold true, which is newInstance's default.
            if (arguments.getBoolean(EXTRA_ENABLE_PREVIEW)) {
                if (arguments.getBoolean(EXTRA_IS_SHORT_VIDEO)) {
                    val videoEntities = videoCommonData.videos
                    // Short videos use the URL of the first entry; an empty list shows no tip at
                    // all.
                    if (CollectionUtils.isNotEmpty(videoEntities)) {
                        videoPreview?.showTipsInShortVideo(videoEntities[0].url, videoCommonData.questionId)
                    }
                } else {
                    videoPreview?.enableCoursewarePreviewTips(PreviewType.COURSEWARE_PRACTICE, videoCommonData.questionId)
                }
            }
        }
    }

    override fun onPause() {
        // The player is paused before the base class runs its own pause.
        videoPreview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // System UI is hidden only on devices reported to have a navigation bar, and this happens
        // before super.onResume.
        if (ElrozoUtils.hasNavigationBar(context)) {
            ElrozoUtils.hideSystemUi(activity)
        }
        super.onResume()

        videoPreview?.onResume()
        // VIP status is checked again on every resume, so a change made while the page was away
        // takes effect on return.
        videoPreview?.setPreviewTipsEnabled(!PaidVipManager.getInstance().isVip())
    }

    override fun onDestroyView() {
        // The player is released before the base class tears down the view.
        videoPreview?.onRelease()
        super.onDestroyView()
    }

    override fun getStatName(): String {
        return "通用视频播放页"
    }
    //</editor-fold>
}
