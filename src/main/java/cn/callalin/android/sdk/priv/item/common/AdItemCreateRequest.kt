/*
 * Bundles the options, measured size, inner view id, context and build model used to build ad item
 * views, and derives one from a container creation request.
 */
package cn.callalin.android.sdk.priv.item.common

import android.content.Context
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.container.AdContainerCreateRequest
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import options.AdOptionsCopier

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdItemCreateRequest(
    var adOptions: AdOptions? = null,

    var measureWidth: Int = 0,
    var measuredHeight: Int = 0,
    var adViewInnerId: Long = 0,

    var context: Context,

    var buildModel: BuildModel? = null
) {
    /**
     * Takes each field from the container request by position, in the primary constructor's order.
     */
    constructor(req: AdContainerCreateRequest) : this(
        req.adOptions,
        req.measureWidth,
        req.measuredHeight,
        req.adViewInnerId,
        req.context,
        req.buildModel
    )

    companion object Factory {
        // Starts from the positional constructor, then replaces adOptions with what
        // AdOptionsCopier.copy returns for the request's options and sets buildModel again from
        // the request.
        fun create(request: AdContainerCreateRequest): AdItemCreateRequest {
            val result = AdItemCreateRequest(request)
            val ad = Ad()
            ad.id = request.adOptions?.adId ?: 0
            result.adOptions = AdOptionsCopier.copy(request.adOptions)
            result.buildModel = request.buildModel
            return result
        }
    }
}
