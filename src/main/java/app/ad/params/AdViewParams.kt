/*
 * Carries the ids, ad options and data build parameters for one ad view, and copies them by
 * running the options through AdOptionsCopier.
 */
package app.ad.params

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions

import options.AdOptionsCopier

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdViewParams(
        var adViewInnerId: Long,
        var requestId: Long,
        open val adOptions: AdOptions,
        val modelBuildParams: DataBuildParams
) : Cloneable {

    /**
     * Builds the DataBuildParams from the same ids, size and options object, so both hold one
     * AdOptions reference.
     */
    constructor(adViewInnerId: Long,
                requestId: Long,
                adOptions: AdOptions,
                width: Int = 0,
                height: Int = 0) : this(
            adViewInnerId,
            requestId,
            adOptions,
            DataBuildParams(
                    adViewInnerId,
                    requestId,
                    adOptions,
                    width, height
            )
    )


    public override fun clone(): Any {
        return deepCopy()
    }

    /**
     * Always returns a plain AdViewParams, so subclasses need their own override; the options and
     * the build params are copied separately.
     */
    open fun deepCopy(): AdViewParams {
        val adOptionsCopy = AdOptionsCopier.copyAdOptions(adOptions)

        return AdViewParams(
                adViewInnerId,
                requestId,
                adOptionsCopy,
                modelBuildParams.deepCopy()
        )
    }

}
