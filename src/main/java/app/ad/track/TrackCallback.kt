/*
 * Requests tracking of an ad item; TrackCallbackImpl skips calls whose ad is null, including the
 * default.
 */
package app.ad.track

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface TrackCallback {
    fun trackSync(ad: Ad? = null, item: AdItem?, type: OsTrackType)
}
