package cn.callalin.android.sdk.priv.logic.stat.track.click.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickRangeListener

/**
 * 同一广告位的同一条广告，间隔不足 [MIN_INTERVAL_MS] 的重复点击不计入
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object ClickThrottle : ClickRangeListener {
    private const val MIN_INTERVAL_MS = 1000L
    private val lastClickTimes = HashMap<String, Long>()

    @Synchronized
    override fun isInRange(spaceId: Long, advertId: Int): Boolean {
        val last = lastClickTimes["$spaceId-$advertId"] ?: return true
        return System.currentTimeMillis() - last >= MIN_INTERVAL_MS
    }

    @Synchronized
    override fun onRangeUpdate(spaceId: Long, advertId: Int) {
        lastClickTimes["$spaceId-$advertId"] = System.currentTimeMillis()
    }
}
