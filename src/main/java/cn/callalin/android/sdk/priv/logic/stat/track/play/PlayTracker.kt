/*
 * Moves play reporting off the caller's thread: trackPlay ignores calls lacking an ad or item and
 * otherwise runs a fresh PlayTrackTask on the shared task manager.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.play

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 播放上报器：用来获取播放上报地址，并异步实现上报操作。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object PlayTracker {

    /**
     * 异步上报视频播放事件。
     */
    fun trackPlay(ad: Ad?, item: AdItem?) {
        if (item == null || ad == null) {
            return
        }

        AdGlobals.taskManager.execute { PlayTrackTask(ad, item).track() }
    }
}
