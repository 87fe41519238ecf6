package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo

/**
 * 点击过滤：判断一次点击是否计入
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ClickRangeListener {
    fun isInRange(spaceId: Long, advertId: Int): Boolean

    fun onRangeUpdate(spaceId: Long, advertId: Int)
}
