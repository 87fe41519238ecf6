/*
 * Null-tolerant getters that read an ad handler's first image URL, title, subtitle and icon; only
 * the image getter turns a null handler or empty image list into "", the others return null.
 */
package com.zenranix.elrozo.android.utils

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler

object AdItemUtils {
    @JvmStatic
    fun getFirstImageUrl(handler: AdItemHandler?): String = if (handler == null || CollectionUtils.isEmpty(handler.allImages)) "" else handler.allImages.let { if (CollectionUtils.isEmpty(it)) "" else it[0].image }
    @JvmStatic
    fun getAdTitle(handler: AdItemHandler?): String? = handler?.contentTitle
    @JvmStatic
    fun getAdDesc(handler: AdItemHandler?): String? = handler?.subTitleValue
    @JvmStatic
    fun getIconUrl(handler: AdItemHandler?): String?
            = handler?.icon
}
