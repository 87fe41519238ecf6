/*
 * Reads display values from an AdItemHandler: the image of its first entry, or an empty string
 * when the list is empty.
 */
package advert.ext

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler

object AdItemExt {

    fun firstImageUrl(handler: AdItemHandler): String = if (CollectionUtils.isEmpty(handler.allImages)) {
        ""
    } else {
        handler.allImages.let {
            if (CollectionUtils.isEmpty(it))
                ""
            else
                it[0].image
        }
    }

    /**
     * Returns the handler's subtitle unchanged as the ad source.
     */
    fun getAdSource(handler: AdItemHandler): String? = handler.subTitle
}
