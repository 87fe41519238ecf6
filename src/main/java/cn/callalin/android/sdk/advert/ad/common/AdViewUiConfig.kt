/*
 * Holds the corner radius in dp and the corner color for an ad's outer layout, with equality,
 * hashing and text built from both values.
 */
package cn.callalin.android.sdk.advert.ad.common

import android.graphics.Color
import android.support.annotation.ColorInt

data class AdViewUiConfig(
        /**
         * 指定外层布局圆角半径
         */
        var radiusDp: Int = 0,

        /**
         * 指定外层布局圆角颜色
         */
        @ColorInt var radiusColor: Int = Color.WHITE
) : AdUiConfig {

        override fun equals(other: Any?): Boolean {
                if (this === other) {
                        return true
                }
                if (other !is AdViewUiConfig) {
                        return false
                }

                return radiusDp == other.radiusDp && radiusColor == other.radiusColor
        }

        override fun hashCode(): Int {
                // Example: radiusDp 4 with Color.WHITE, which is -1 as an int, gives 4 * 31 + (-1)
                // = 123. Equal configs always hash the same, because both sides read the same two
                // fields.
                return radiusDp * 31 + radiusColor
        }

        override fun toString(): String {
                return "AdViewUIConfig(" +
                        "radiusDp=$radiusDp, " +
                        "radiusColor=$radiusColor" +
                        ")"
        }
}
