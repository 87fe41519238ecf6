/*
 * Scales the image to exactly the container width, with height following the image ratio rounded
 * half up: 200x100 into width 300 gives 300x150.
 */
package cn.callalin.android.sdk.priv.logic.image.calc

import android.support.annotation.RestrictTo

/**
 * 填充宽度的计算
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FillWidthCalculator: AdImageSizeCalculator() {

    override fun calculate() {
        // A zero image side gives 0x0.
        if (imageWidth == 0 || imageHeight == 0) {
            resultImageWith = 0
            resultImageHeight = 0
            return
        }
        resultImageWith = containerWidth
        val ratio = 1f * imageHeight / imageWidth
        resultImageHeight = (ratio * containerWidth + 0.5f).toInt()
    }
}
