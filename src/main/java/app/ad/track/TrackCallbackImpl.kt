/*
 * Singleton TrackCallback that hands each item to a new OutsideStatisticsTracker.
 */
package app.ad.track

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.OutsideStatisticsTracker

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object TrackCallbackImpl : TrackCallback {
    override fun trackSync(ad: Ad?, item: AdItem?, type: OsTrackType) {
        // ad is only checked for null; a null ad or item records nothing.
        if (ad != null && item != null) {
            OutsideStatisticsTracker(item, type).track()
        }
    }
}
