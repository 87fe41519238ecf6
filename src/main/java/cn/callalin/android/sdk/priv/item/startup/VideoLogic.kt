package cn.callalin.android.sdk.priv.item.startup

import ad.player.PlayerCallback
import ad.player.PlayerHost
import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.priv.item.common.video.impl.DelayedVideoPlayer

/**
 * 开屏视频的播放逻辑：视频开始播放（或播放失败）后才开始倒计时，时长为广告的展示时长
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class VideoLogic(private val adItemHandler: AdItemHandler?,
                 private val host: PlayerHost,
                 texture: TextureVideoView,
                 private val onCountDown: (Int) -> Unit) {
    private val player = DelayedVideoPlayer()
    private var started = false

    init {
        texture.visibility = View.GONE
        player.init(host, adItemHandler, object : PlayerCallback {
            override fun onPlay() = startCountDown()

            override fun onFail() = startCountDown()

            override fun onRelease() {}
        })
    }

    private fun startCountDown() {
        if (started) return
        started = true
        onCountDown(adItemHandler?.adItem?.itemShowDurationMs ?: 0)
    }

    fun display() = player.display()

    fun shouldStartCountDown(): Boolean = started

    fun onWindowVisibilityChanged(visibility: Int) = player.windowVisibilityChanged(visibility)

    fun release() = player.release()
}
