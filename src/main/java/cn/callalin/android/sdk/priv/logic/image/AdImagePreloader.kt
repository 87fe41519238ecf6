/*
 * Fetches the width and height of every image of each ad item, blocking on each lookup, and stores
 * them in the item's logic model. createImageInfo turns one URL into AdItemImages through
 * AdGlobals.imageLoader, dropping empty URLs and null sizes. Lookup exceptions are not caught, so
 * one failure ends the loop for the items after it.
 */
package cn.callalin.android.sdk.priv.logic.image

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.sdk.priv.data.AdGlobals
import java.util.concurrent.ExecutionException

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdImagePreloader(private val ad: Ad) {

    @Throws(InterruptedException::class, ExecutionException::class)
    fun preloadImages() {
        if (CollectionUtils.isEmpty(ad.list)) return

        for (aditem in ad.list) {
            val startTime = System.currentTimeMillis()
            val adItemLogicModel = aditem.adItemLogicModel
            // Cleared first so that a repeated preload does not add duplicates.
            adItemLogicModel.allImagesNoAvatar.clear()

            var images: AdItemImages? = createImageInfo(aditem.content.icon)
            // The icon is kept out of allImagesNoAvatar.
            if (images != null) adItemLogicModel.icon = images

            images = createImageInfo(aditem.content.media?.firstFrame)
            if (images != null) {
                adItemLogicModel.firstFrame = images
                adItemLogicModel.allImagesNoAvatar.add(images)
            }

            if (StringUtils.isNotEmpty(aditem.content.image)) {
                images = createImageInfo(aditem.content.image)
                if (images != null) {
                    adItemLogicModel.image = images
                    adItemLogicModel.allImagesNoAvatar.add(images)
                }
            }

            // Extra images come after the first frame and the main image, so the list keeps that
            // order.
            for (image in aditem.content.images) {
                if (!StringUtils.isNotEmpty(image.image)) {
                    continue
                }
                images = createImageInfo(image.image)
                if (images != null) adItemLogicModel.allImagesNoAvatar.add(images)
            }

            val endTime = System.currentTimeMillis()
            // Includes the time spent in every blocking size lookup for this item.
            adItemLogicModel.imageDownloadTime = endTime - startTime
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun createImageInfo(url: String?): AdItemImages? {
        if (url == null || StringUtils.isEmpty(url)) return null
        // A null size leaves the URL out rather than storing zero dimensions.
        val size = AdGlobals.imageLoader.loadImageSize(url) ?: return null
        return AdItemImages(url).also {
            it.width = size.width
            it.height = size.height
        }
    }
}
