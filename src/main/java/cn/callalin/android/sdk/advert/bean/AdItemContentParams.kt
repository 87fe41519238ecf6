/*
 * Holds an ad's content parameters as strings. Its clone is copy(), which is a full copy because
 * no field holds a mutable object.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 广告内容参数
 */
data class AdItemContentParams(
        var screenOrientation: String? = null,
        var appId: String? = null,
        var slotId: String? = null,
        var posId: String? = null,
        var placeId: String? = null
) : Serializable, Cloneable {

    public override fun clone(): AdItemContentParams {
        return copy()
    }
}
