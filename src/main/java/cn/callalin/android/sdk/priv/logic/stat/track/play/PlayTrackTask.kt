/*
 * Sends the play tracking URLs of a video ad. track acts only when the media type is video and the
 * item has outside statistics. It keeps the entries of type play and hands each non-empty
 * onlineTrack to sendTrack.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.play

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.base.NetworkTrackSender
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackUrlBuilder
import cn.callalin.android.sdk.priv.logic.stat.track.base.Trackable

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class PlayTrackTask(private val ad: Ad, private val adItem: AdItem) : Trackable {

    override fun track() {
        val content = adItem.content
        val media = content.media
        if (media != null && "video" == media.type
                && !CollectionUtils.isEmpty(adItem.outsideStatistics)) {
            // 清洗：只保留 play 类型的上报
            val list = adItem.outsideStatistics.filter { OsTrackType.play.name == it.type }

            // Every kept entry is sent on its own, so two entries with the same URL give two
            // reports.
            for (adItemOutsideStatistics in list) {
                val onlineTrack = adItemOutsideStatistics.onlineTrack
                if (StringUtils.isNotEmpty(onlineTrack)) {
                    // time to report:
                    sendTrack(onlineTrack!!)
                }
            }
        }
    }

    private fun sendTrack(onlineTrackUrl: String) {
        // A new sender tagged play is made for each URL, and the raw URL passes through
        // TrackUrlBuilder first.
        NetworkTrackSender(OsTrackType.play).send(TrackUrlBuilder().buildTrackUrl(onlineTrackUrl))
    }
}
