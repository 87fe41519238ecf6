/*
 * Shows a video startup ad. init finds the cover image, texture and player views, hides the bottom
 * container, and passes them to VideoLogic through VideoHostAdapter. VideoLogic reports a duration
 * back, and the finish countdown starts only if VideoLogic allows it. videoLogic.display() runs
 * only when AdEventReporter signals a view trigger for this component's own param. Window
 * visibility changes and detach are forwarded to VideoLogic, and release removes the trigger
 * listener that init added.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.logic.listener.AdEventReporter
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.ViewTriggerListener

import com.google.android.exoplayer2.ui.PlayerView

import ad.player.PlayerHost

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class StartUpLargeVideoDisplayComponent(param: DisplayParam) : StartUpBaseDisplayComponent(param) {


    private var coverImage: AdImageView? = null
    private var playerView: PlayerView? = null
    /**
     * Because these are lateinit, onDetachedFromWindow, startShowFinishCountDown and the trigger
     * listener throw if they run before init.
     */
    private lateinit var texture: TextureVideoView
    private lateinit var videoLogic: VideoLogic

    override fun init() {
        super.init()
        coverImage = findImageStartupView()
        texture = param.view.findViewById(R.id.texture)
        playerView = param.view.findViewById(R.id.videoView)
        findBottomContainer().visibility = View.GONE

        // The lambda sends VideoLogic's duration back through the overridden
        // startShowFinishCountDown, so the shouldStartCountDown check still applies.
        videoLogic = VideoLogic(adItemHandler, VideoHostAdapter(), texture) {
            startShowFinishCountDown(it)
        }
        // The listener is added only after videoLogic is assigned, because it calls
        // videoLogic.display(); release removes it again.
        AdEventReporter.addListener(AdListenerHub.instance, triggerViewListener)
    }

    override fun getFinishDelay(): Long {
        return 1000L
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Video resources are released on detach; release() below does not touch videoLogic.
        videoLogic.release()
    }

    /**
     * The cover is the video's first-frame value; a null at any link of the chain yields null.
     */
    override fun getCoverImage(): String? {
        return adItemHandler?.adItem?.content?.media?.firstFrame
    }

    override fun startShowFinishCountDown(showDurationInMs: Int) {
        // If VideoLogic refuses, this call never starts the base countdown.
        if (videoLogic.shouldStartCountDown()) {
            super.startShowFinishCountDown(showDurationInMs)
        }

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        videoLogic.onWindowVisibilityChanged(visibility)
    }

    override fun findCloseLayout(): View {
        return param.view.findViewById<View>(R.id.closeLayout)
    }

    override fun findTopContainer(): View {
        return param.view.findViewById<View>(R.id.topContainer)
    }

    override fun findImageStartupView(): AdImageView {
        return param.view.findViewById<AdImageView>(R.id.imageView)
    }

    override fun findImageBottomView(): AdImageView {
        return param.view.findViewById<AdImageView>(R.id.imageBottomView)
    }

    override fun findTimeTextView(): TextView {
        return param.view.findViewById(R.id.down) as TextView
    }

    override fun findBottomContainer(): ViewGroup {
        return param.view.findViewById<ViewGroup>(R.id.bottomContainer)
    }

    override fun findDescriptionTextView(): TextView? {
        return null
    }

    override fun release() {
        super.release()

        if (!param.calcMode) {
            coverImage?.release()
        }

        AdEventReporter.removeListener(AdListenerHub.instance, triggerViewListener)

    }


    /**
     * 向视频逻辑提供播放所需的上下文和视图
     */
    private inner class VideoHostAdapter : PlayerHost {
        override fun context(): Context? {
            return param.view.context
        }

        override fun getPlayerView(): PlayerView? {
            return playerView
        }

        override fun getCoverImageView(): AdImageView? {
            return coverImage
        }

        /**
         * The mute views are looked up on every call, whereas the cover and player views are the
         * fields set in init and are null before it runs.
         */
        override fun getMuteView(): View? {
            return param.view.findViewById(R.id.muteImageView)
        }

        override fun getMuteLayoutView(): View? {
            return param.view.findViewById(R.id.muteImageViewLayout)
        }
    }

    private val triggerViewListener = object : ViewTriggerListener {
        override fun onTriggerView(param: DisplayParam) {
            // The check uses identity (===): only a trigger for this exact DisplayParam instance
            // displays the video, and an equal but distinct instance is ignored.
            if (this@StartUpLargeVideoDisplayComponent.param === param) {
                videoLogic.display()
            }
        }

    }
}
