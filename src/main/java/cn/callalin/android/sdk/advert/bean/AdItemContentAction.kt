/*
 * Holds an ad's action as text, type and jump address. Its clone is a plain copy(), which is a
 * full copy because every field is a String or null.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 广告行为
 */
data class AdItemContentAction(
        var text: String? = null,
        /**
         * 行为类型
         */
        var type: String? = null,
        /**
         * 跳转地址
         */
        var dplUrl: String? = null
) : Serializable, Cloneable {

    public override fun clone(): AdItemContentAction {
        return copy()
    }

    /**
     * Values that type can hold: a phone call or opening a page.
     */
    companion object {
        const val ADVERT_ACTION_TYPE_CALL_PHONE = "callPhone"
        const val ADVERT_ACTION_TYPE_OPEN_PAGE = "openPage"
    }
}
