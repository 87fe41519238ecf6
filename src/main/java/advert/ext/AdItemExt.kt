package advert.ext

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler

/**
 * Empty string when the handler has no images; otherwise the image of the first entry.
 */
val AdItemHandler.firstImageUrl: String
    get() = if (CollectionUtils.isEmpty(getImageList())) {
        ""
    } else {
        getImageList().let {
            if (CollectionUtils.isEmpty(it))
                ""
            else
                it[0].image
        }
    }


val AdItemHandler.adSource: String?
    get() = getSource()
