package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 广告外部统计调度器
 * 从 AdItem 中提取统计 URL 并发送请求
 *
 * @param adItem 广告数据
 * @param type 类型
 * @param builder URL 构造器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdTrackScheduler(
    adItem: AdItem, type: OsTrackType,
    builder: TrackUrlBuilder? = null
) : Trackable {

    private val delegate: OutsideStatisticsTracker = OutsideStatisticsTracker(adItem, type, builder)

    /**
     * 交给 taskManager 执行 track
     */
    fun scheduleTrack() {
        // Runs on the task manager. Calling track directly blocks the caller for every network
        // request.
        AdGlobals.taskManager.execute { this.track() }
    }

    override fun track() {
        delegate.track()
    }

}
