package app.ad.params

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions

import options.AdOptionsCopier

/**
 * Parameters used to build the ad data for one ad view request.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class DataBuildParams(
        val adViewInnerId: Long,
        val requestId: Long,
        var adOptions: AdOptions,
        var adViewWidth: Int = 0,
        var adViewHeight: Int = 0,
        // Whether the data is built from cache only
        var cacheBuild: Boolean = false
) : Cloneable {

    public override fun clone(): Any {
        return deepCopy()
    }

    /**
     * copy() alone is shallow and would keep the same adOptions. Replacing it gives the copy its
     * own options, while ids, sizes and cacheBuild are copied by value.
     */
    fun deepCopy(): DataBuildParams {
        val dataBuildCopy = copy(
        )

        dataBuildCopy.adOptions = AdOptionsCopier.copyAdOptions(adOptions)

        return dataBuildCopy
    }
}
