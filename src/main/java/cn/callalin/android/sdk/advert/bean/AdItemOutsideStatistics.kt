/*
 * Holds one wake-up report: where to send it, when to send it, and the interval between sends,
 * with a field-for-field clone.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 唤醒上报消息
 */
data class AdItemOutsideStatistics(var onlineTrack: String? = null, // 上报地址
                                   var type: String? = null, // 上报时机
                                   var interval: Int = 0) : Serializable, Cloneable { // 间隔时间
    public override fun clone(): AdItemOutsideStatistics {
        return copy()
    }
}
