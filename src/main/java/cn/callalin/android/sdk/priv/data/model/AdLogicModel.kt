package cn.callalin.android.sdk.priv.data.model

import android.support.annotation.RestrictTo
import ad.util.AdIdHelper

import java.io.Serializable

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdLogicModel(
        var adId: Long = 0,
        var adViewInnerId: Long = 0,
        var requestId: Long = 0,
        var isFromNet: Boolean = false,
        var adViewWidth: Int = 0,
        var adViewHeight: Int = 0,
        var hadDestroy: Boolean = false,
        var cacheSecond: Long = 0,
        var checkSecond: Long = 0,
        var cacheToTime: Long = 0,
        var checkToTime: Long = 0): Serializable, Cloneable {
    /**
     * This is declared outside the constructor, so equals, hashCode, toString and copy ignore it,
     * and each new instance draws a fresh id.
     */
    var modelId: Long = AdIdHelper.nextId()

    /**
     * copy() reruns the constructor, so the clone gets a new modelId rather than the original's.
     */
    public override fun clone(): AdLogicModel {
        return copy()
    }

    fun isStartup(): Boolean {
        return adId == 52L
    }
}
