/*
 * Carries the feed style chosen at placement and can clone itself.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 投放时候设置的信息流样式
 */
data class AdItemContentStyle(var backgroundColor: String? = null,
                              var color: String? = null,
                              var fontSize: Double = 0.0) : Serializable, Cloneable {
    /**
     * copy() covers every field, as all of them are constructor properties.
     */
    override public fun clone(): AdItemContentStyle {
        return copy()
    }
}
