/*
 * Immutable pairing of an ad image with ad options; data-class equality and hashing use both
 * values.
 */
package cn.callalin.android.sdk.priv.logic.image

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItemImages

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class BlurImageParam(
        val image: AdItemImages,
        val adOptions: AdOptions)
