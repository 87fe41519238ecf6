/*
 * Hands out increasing numeric ids from one shared counter and formats an AdItem's identifying
 * fields into a single string.
 */
package ad.util

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import java.util.concurrent.atomic.AtomicLong

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object AdIdHelper {
    private val idCounter = AtomicLong(1)

    @Synchronized
    fun nextId(): Long {
        return idCounter.incrementAndGet()
    }

    fun describe(adItem: AdItem): String {
        return "id:" + adItem.adSpaceId + ",adverId:" + adItem.advertId + ",resId:" + adItem.resourceId
    }
}
