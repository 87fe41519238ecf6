/*
 * Drops an ad item when its image's width-to-height ratio strays too far from the ratio required
 * in the filter params. An item with no image URL, with a non-positive required ratio, or with
 * missing or zero image dimensions is kept untouched. Every item that is measured writes a log
 * entry whether it is kept or removed, and a removed item also raises a stat event.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats

import app.ad.params.AdItemFilterParams

import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AspectRatioFilter(private val params: AdItemFilterParams) : AdOptions.ItemFilter {

    override fun isFiltered(adItem: AdItem): Boolean {
        // A non-positive aspectRatio means there is no requirement, so the check is skipped and
        // the item stays.
        if (StringUtils.isEmpty(adItem.itemImageUrl)
            || params.aspectRatio <= 0) {
            return false
        }
        val image = adItem.adItemLogicModel.image
        // Zero sizes would make the division below meaningless, so an item with unknown dimensions
        // is kept.
        if (image == null || image.width == 0 || image.height == 0) {
            return false
        }
        // Multiplying by 1.0f forces float division, so a 1280x720 image gives about 1.778 rather
        // than 1.
        val ratio = 1.0f * image.width / image.height
        val dif = Math.abs(ratio - params.aspectRatio)
        // Example: with a required 1.5 and maxAspectRatioDif 0.2, the 1.778 image has a dif of
        // about 0.278 and is removed. A dif exactly equal to the maximum is kept.
        if (dif > params.maxAspectRatioDif) {
            AdEventStats.trackAdEvent("图片比例异", adItem.adSpaceId, adItem.advertId.toLong())
            val log = "广告位" + params.ad.id +
                    "资源" + adItem.advertId +
                    "被移除，ratio:" + ratio + "，要求Ratio:" + params.aspectRatio +
                    "，dif:" + dif + "，maxDif:" + params.maxAspectRatioDif
            AdLogBuilder().dumpOnFinish()
                    .error()
                    .setTag("filter")
                    .setAdItem(adItem)
                    .setLog(log).flush()
            return true
        } else {
            // Kept items are logged too, at the same error level and with the same numbers, but
            // without the stat event.
            val log = "广告位" + params.ad.id +
                    "资源" + adItem.advertId +
                    "，ratio:" + ratio + "，要求Ratio:" + params.aspectRatio +
                    "，dif:" + dif + "，maxDif:" + params.maxAspectRatioDif
            AdLogBuilder().dumpOnFinish()
                    .error()
                    .setTag("filter")
                    .setAdItem(adItem)
                    .setLog(log).flush()
            return false
        }
    }

}
