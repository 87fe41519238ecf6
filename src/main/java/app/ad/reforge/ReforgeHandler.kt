/*
 * Contract for reshaping an ad's view given its create request and ad item; ChainReforgeHandler
 * tries implementations in order.
 */
package app.ad.reforge

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ReforgeHandler {
    fun reforge(view: View, request: AdItemCreateRequest, adItem: AdItem): ReforgeResult
}
