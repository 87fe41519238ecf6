/*
 * Same handler setup as AdItemComponent but on AbstractAdItemComponent: a handler exists only for
 * a complete param, and release clears it after the base release.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.priv.item.common.DisplayParam

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AdItemHandlerComponent(val param: DisplayParam) : AbstractAdItemComponent() {
    protected var adItemHandler: AdItemHandler? = null

    init {
        if (!param.isIncomplete()) {
            adItemHandler = AdItemHandler(param.ad!!, param.adItem!!, param.adOptions)
        }
    }

    override fun release() {
        super.release()
        adItemHandler = null
    }
}
