/*
 * Sizes the image to cover the whole container while keeping its ratio, so one side may exceed the
 * container and be cropped.
 */
package cn.callalin.android.sdk.priv.logic.image.calc

import android.support.annotation.RestrictTo

/**
 * 生成的图片充满容器，图片会被裁切
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FullScreenCropCalculator: AdImageSizeCalculator() {

    init {
        isForceCalculate = true
    }

    override fun calculate() {
        if (imageWidth == 0 || imageHeight == 0) {
            resultImageWith = 0
            resultImageHeight = 0
            return
        }
        var ratio = 1f * imageHeight / imageWidth
        resultImageWith = containerWidth
        resultImageHeight = (ratio * containerWidth + 0.5f).toInt()

        // Fitting the width left a gap below, so the height is fitted instead: a 100x100 image in
        // a 100x200 container becomes 200x200.
        if (resultImageHeight < containerHeight) {
            // 小于容器的高度，需要额外的计算
            resultImageHeight = containerHeight
            ratio = 1f * imageWidth / imageHeight
            resultImageWith = (ratio * containerHeight + 0.5f).toInt()
        }
    }
}
