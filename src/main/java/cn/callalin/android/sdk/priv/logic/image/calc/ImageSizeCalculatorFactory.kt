/*
 * Picks the image-size calculator for an ad style, and also supplies a fixed width-filling
 * calculator.
 */
package cn.callalin.android.sdk.priv.logic.image.calc

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ImageSizeCalculatorFactory {

    /**
     * Both branches return FillNearestCalculator, so every style gets the same sizing.
     */
    fun createCalculator(style: AdOptions.Style): AdImageSizeCalculator = when (style) {
        AdOptions.Style.IMAGE_TEXT -> FillNearestCalculator()
        else -> FillNearestCalculator()
    }

    fun createFillWidthCalculator(): AdImageSizeCalculator = FillWidthCalculator()
}
