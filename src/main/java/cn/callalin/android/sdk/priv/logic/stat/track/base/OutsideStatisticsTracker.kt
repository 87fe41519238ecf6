package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics

/**
 * 广告外部统计处理器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class OutsideStatisticsTracker(adItem: AdItem, type: OsTrackType,
                               builder: TrackUrlBuilder? = null) : Trackable {
    private val adItem: AdItem = adItem
    private val type: OsTrackType = type
    private val builder: TrackUrlBuilder? = builder

    override fun track() {
        val outsideStatistics = adItem.outsideStatistics
        if (!CollectionUtils.isEmpty(outsideStatistics)) {
            // 只保留与当前类型相同的统计项
            val tracks : MutableList<AdItemOutsideStatistics> = ArrayList()
            for (os in outsideStatistics) {
                // Matches the enum name exactly, case sensitive, against the item's type string.
                if (type.name == os.getType()) {
                    tracks.add(os)
                }
            }
            for (os in tracks) {
                val trackUrl : String? = os.onlineTrack
                if (StringUtils.isNotEmpty(trackUrl)) {
                    // URLs are sent one after another on the calling thread.
                    trackUrl(trackUrl!!)
                }
            }
        }
    }

    /**
     * 处理 track 类型数据。
     */
    private fun trackUrl(url: String) {
        val sender : TrackSender = NetworkTrackSender(type)
        // A shared builder is reused for every URL. Without one, each URL gets a fresh builder and
        // its own timestamp.
        val finalUrl = builder?.buildTrackUrl(url) ?: TrackUrlBuilder().buildTrackUrl(url)
        sender.send(finalUrl)
    }

}
