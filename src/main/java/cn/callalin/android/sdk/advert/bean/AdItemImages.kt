/*
 * Describes one ad image by its address and pixel size.
 */
package cn.callalin.android.sdk.advert.bean

import cn.callalin.android.core.utils.StringUtils
import java.io.Serializable

data class AdItemImages(var image: String = "") : Serializable, Cloneable {

    var width: Int = 0 // 图片宽度
    var height: Int = 0 // 图片高度

    /**
     * copy() carries only image, so width and height are copied by hand.
     */
    public override fun clone(): AdItemImages {
        val uImg = copy()
        uImg.width = width
        uImg.height = height
        return uImg
    }

    /**
     * Both sizes must be positive, so a 300x0 image is invalid.
     */
    fun isValid(): Boolean {
        return StringUtils.isNotEmpty(image) && width > 0 && height > 0
    }

}
