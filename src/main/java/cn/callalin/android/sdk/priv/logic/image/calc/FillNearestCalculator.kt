/*
 * Computes an aspect-preserving size that fits the image inside the container, growing or
 * shrinking it until the nearer edge touches. Each axis gets the fraction of container left over,
 * and the axis with the smaller fraction is pinned to the container. The other axis follows the
 * image ratio, rounded half up.
 */
package cn.callalin.android.sdk.priv.logic.image.calc

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.DimensionUtils

/**
 * 填充靠近的边
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FillNearestCalculator: AdImageSizeCalculator() {

    override fun calculate() {
        // A non-positive container size falls back to the image size, so that axis has zero spare
        // room.
        val containerWidth = containerWidth.takeIf { it > 0 } ?: imageWidth
        val containerHeight = containerHeight.takeIf { it > 0 } ?: imageHeight

        val shrinkXArea = 1f * (containerWidth - imageWidth) / containerWidth
        val shrinkYArea = 1f * (containerHeight - imageHeight) / containerHeight
        val width: Int
        val height: Int
        if (shrinkXArea < 0 || shrinkYArea < 0) {
            if (shrinkXArea < shrinkYArea) {
                width = containerWidth
                val ratio = 1f * imageHeight / imageWidth
                height = (width * ratio + 0.5f).toInt()
            } else {
                height = containerHeight
                val ratio = 1f * imageWidth / imageHeight
                width = (height * ratio + 0.5f).toInt()
            }
        } else {
            if (shrinkXArea > shrinkYArea) {
                height = containerHeight
                val ratio = 1f * imageWidth / imageHeight
                width = (height * ratio + 0.5f).toInt()
            } else {
                width = containerWidth
                val ratio = 1f * imageHeight / imageWidth
                height = (width * ratio + 0.5f).toInt()
            }
        }
        // When the width is pinned and the height falls short by at most 3dp, the height is
        // stretched to the container.
        val heightFixedToContainer = height < containerHeight && containerHeight - height <= DimensionUtils.dip2px(3f)
        resultImageWith = width
        resultImageHeight = if (width == containerWidth && heightFixedToContainer) containerHeight else height
    }
}
