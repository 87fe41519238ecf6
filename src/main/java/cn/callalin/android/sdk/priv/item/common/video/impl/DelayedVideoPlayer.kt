/*
 * Wraps an AdVideoPlayer so that display and release run on the main thread 200 ms after they are
 * requested. A new request replaces a pending one of the same kind, but a pending display and a
 * pending release do not cancel each other. All other calls go straight to the inner player.
 */
package cn.callalin.android.sdk.priv.item.common.video.impl

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdImageView
import ad.player.AdPlayer
import ad.player.PlayerCallback
import ad.player.PlayerHost

/**
 * 延迟播放控制器。
 * 播放和释放请求都延迟 200ms 后才执行，
 * 延迟期间重复的同类请求只保留最后一次
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DelayedVideoPlayer : AdPlayer {

    companion object {
        private const val DISPLAY = 0x1
        private const val RELEASE = 0x2
    }

    val player: AdVideoPlayer = AdVideoPlayer()
    private var onPlayCallback: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(message: Message?): Boolean {
            if (message?.what == DISPLAY) {
                startPlayback()
            }
            if (message?.what == RELEASE) {
                stopPlayback()
            }
            return false
        }
    })

    override fun display() {
        scheduleMessage(DISPLAY)
    }

    override fun release() {
        scheduleMessage(RELEASE)
    }

    override fun init(videoView: PlayerHost, adItemHandler: AdItemHandler?, callback: PlayerCallback?) {
        player.init(videoView, adItemHandler, callback)
    }

    override fun setMuted(muted: Boolean) {
        player.setMuted(muted)
    }

    override fun isReady() = player.isReady()

    override fun windowVisibilityChanged(i: Int, callback: (() -> Unit)?) {
        // The caller's callback is kept for startPlayback, and the inner player gets a lambda that
        // schedules a delayed display instead.
        onPlayCallback = callback
        player.windowVisibilityChanged(i) {
            display()
        }
    }

    override fun bindCover(view: AdImageView?, item: AdItem?) {
        player.bindCover(view, item)
    }

    override fun isPlaying() = player.isPlaying()

    private fun scheduleMessage(what: Int) {
        // For example, two display calls 100 ms apart run one display, 200 ms after the second
        // call.
        handler.removeMessages(what)
        val message = Message.obtain(handler)
        message.what = what
        handler.sendMessageDelayed(message, 200)
    }

    private fun startPlayback() {
        // Skipped while the inner player counts as playing; the stored callback fires only after
        // an actual display.
        if (!player.isPlaying()) {
            player.display()
            onPlayCallback?.invoke()
        }
    }

    private fun stopPlayback() {
        player.release()
    }
}
