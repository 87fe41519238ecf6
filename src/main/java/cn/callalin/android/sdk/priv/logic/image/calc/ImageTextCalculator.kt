/*
 * Computes an aspect-preserving size, choosing the pinned axis by comparing the magnitudes of the
 * two spare-room fractions. A side within 3dp of the container is then snapped to it. The result
 * can overflow: a 600x300 image in a 300x200 container gives fractions -1 and -0.5, so the height
 * is pinned and the width becomes 400.
 */
package cn.callalin.android.sdk.priv.logic.image.calc

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.DimensionUtils

/**
 * 按偏差较大的一边缩放，与容器相差不超过容差时贴合容器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ImageTextCalculator: AdImageSizeCalculator() {

    /**
     * The snap tolerance is converted from 3dp to pixels once for each instance.
     */
    private val tolerateGap = DimensionUtils.dip2px(3f)

    override fun calculate() {
        val containerWidth = containerWidth.takeIf { it > 0 } ?: imageWidth
        val containerHeight = containerHeight.takeIf { it > 0 } ?: imageHeight

        val shrinkXArea = 1f * (containerWidth - imageWidth) / containerWidth
        val shrinkYArea = 1f * (containerHeight - imageHeight) / containerHeight
        val width: Int
        val height: Int
        if (Math.abs(shrinkXArea) > Math.abs(shrinkYArea)) {
            height = containerHeight
            val ratio = 1f * imageWidth / imageHeight
            width = (height * ratio + 0.5f).toInt()
        } else {
            width = containerWidth
            val ratio = 1f * imageHeight / imageWidth
            height = (width * ratio + 0.5f).toInt()
        }
        var imageWidth = width
        var imageHeight = height

        // Each snap needs the other axis pinned and a gap of at most tolerateGap pixels; for
        // example, with a 3px tolerance, 300x198 in a 300x200 container becomes 300x200.
        if (imageWidth == containerWidth && imageHeight < containerHeight && containerHeight - imageHeight <= tolerateGap) {
            imageHeight = containerHeight
        }
        if (imageHeight == containerHeight && imageWidth < containerWidth && containerWidth - imageWidth <= tolerateGap) {
            imageWidth = containerWidth
        }
        resultImageWith = imageWidth
        resultImageHeight = imageHeight
    }
}
