/*
 * Defines how ad view parameters are turned into an optional load model, bound to a listener of
 * any AdListener subtype, and later released.
 */
package cn.callalin.android.sdk.priv.item.common

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import app.ad.params.AdViewParams

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdItemBinder {

    fun getLoadModel(params: AdViewParams): BuildModel?

    fun <T : AdListener> bindAd(params: AdViewParams, adListener: T?)

    fun release()

}
