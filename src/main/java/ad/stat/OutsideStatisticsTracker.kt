/*
 * Keeps the statistics entries whose type string equals the track type's enum name. It then sends
 * each non-empty onlineTrack link, turned into a URL by TrackUrlBuilder, through a
 * NetworkTrackSender.
 */
package ad.stat

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics
import cn.callalin.android.sdk.priv.logic.stat.track.base.NetworkTrackSender
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackUrlBuilder

/**
 * 对与类型匹配的外部统计链接进行上报
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class OutsideStatisticsTracker : OutsideTracker {
    override fun track(type: OsTrackType, list: List<AdItemOutsideStatistics>?) {
        // A null or empty list returns here, so the `!!` below cannot throw.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        val statisticsList = ArrayList<AdItemOutsideStatistics>()
        for (statistics in list!!) {
            // Exact, case-sensitive string match against the enum constant name.
            if (type.name == statistics.type) {
                statisticsList.add(statistics)
            }
        }
        for (statistics in statisticsList) {
            val onlineTrack = statistics.onlineTrack
            // Entries with an empty or null link are skipped; each sent link gets its own sender
            // and builder.
            if (StringUtils.isNotEmpty(onlineTrack)) {
                val sender = NetworkTrackSender(type)
                val builder = TrackUrlBuilder()
                sender.send(builder.buildTrackUrl(onlineTrack!!))
            }
        }
    }
}
