package cn.callalin.android.sdk.priv.logic.stat.track.view

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.NetworkTrackSender
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackUrlBuilder

/**
 * 展示上报器：异步发送 view 类型的外部上报。
 */
class ViewTracker {

    fun trackView(ad: Ad?, item: AdItem?, options: AdOptions?) {
        if (ad == null || item == null) {
            return
        }
        AdGlobals.taskManager.execute {
            item.outsideStatistics?.filter { OsTrackType.view.name == it.type }?.forEach {
                val url = it.onlineTrack
                if (StringUtils.isNotEmpty(url)) {
                    NetworkTrackSender(OsTrackType.view).send(TrackUrlBuilder().buildTrackUrl(url!!))
                }
            }
        }
    }

    fun trackRender(ad: Ad?, item: AdItem?, options: AdOptions?) {
        if (ad == null || item == null) {
            return
        }
        AdEventStats.trackAdEvent("渲染", item.adSpaceId, item.advertId.toLong())
    }

    companion object
}
