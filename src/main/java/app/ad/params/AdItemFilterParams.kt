/*
 * Groups one ad with a target aspect ratio, the largest allowed aspect-ratio difference and an
 * optional extra filter.
 */
package app.ad.params

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdItemFilterParams(
        val ad: Ad,
        val aspectRatio: Float,
        val maxAspectRatioDif: Float,
        val additionFilter: AdOptions.AdditionFilter?
)
