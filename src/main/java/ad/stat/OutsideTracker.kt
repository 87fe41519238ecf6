/*
 * Contract for reporting an ad item's outside statistics links of one track type; a null list is
 * allowed.
 */
package ad.stat

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType

/**
 * 对广告项的外部统计链接进行上报
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface OutsideTracker {

    fun track(type: OsTrackType, list: List<AdItemOutsideStatistics>?)
}
