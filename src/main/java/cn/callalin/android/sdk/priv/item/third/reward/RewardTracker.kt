/*
 * Gives the reward ad loader and controller one place to build cache keys and the default cache
 * lifetime, to send outside statistics for ad events, and to log each SDK callback step under the
 * "proxy" tag.
 */
package cn.callalin.android.sdk.priv.item.third.reward

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.OutsideStatisticsTracker
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackFlag
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackUrlBuilder
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object RewardTracker {
    /**
     * Decimal text of the ad id, used as the CacheManager key by the loader.
     */
    fun idToString(adIdLong: Long) = "$adIdLong"

    // Lifetime of a cached reward ad: 30 minutes
    fun cacheDuration() = 30 * 60 * 1000L

    fun trackEvent(
        ad: AdItem?,
        trackType: OsTrackType,
        flag: TrackFlag? = null
    ) {
        // A null ad sends nothing; the flag, when given, goes in as its enum name.
        ad ?: return
        val params = TrackUrlBuilder()
        if (flag != null) {
            params.put("flag", flag.name)
        }
        // The tracker is built and run inside a task given to AdGlobals.taskManager.execute.
        AdGlobals.taskManager.execute { OutsideStatisticsTracker(ad, trackType, params).track() }
    }

    fun trackProxyStep(ad: AdItem?, step: String) {
        AdLogBuilder.factory.create()
                .setAdItem(ad)
                .setTag("proxy")
                .setLog(step)
                .flush()
    }
}
