/*
 * Never replaces the view and always answers IGNORE with the original view. First, though, if the
 * pooled entry for the item is a ToutiaoViewHandler that holds a loaded feed ad, it registers that
 * ad's pre-draw hook on the view.
 */
package toutiao

import android.support.annotation.RestrictTo
import android.view.View

import app.ad.reforge.ReforgeHandler
import app.ad.reforge.ReforgeResult
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataPool
import cn.callalin.android.sdk.priv.logic.common.ReforgeType

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoReforgeHandler : ReforgeHandler {

    override fun reforge(originView: View, request: AdItemCreateRequest, adItem: AdItem): ReforgeResult {
        // An entry of any other type, or a null one, fails the type check below and is skipped.
        val data = ThirdDataPool.getCallback(adItem)
        if (data is ToutiaoThirdLoader.ToutiaoViewHandler) {
            val thirdData = data.thirdData
            // A null ThirdData or a null ad skips registration without any error.
            if (thirdData != null) {
                val d = thirdData.data
                if (d != null) {
                    d.registerOnPreDraw(originView)
                }
            }
        }
        return ReforgeResult(originView, ReforgeType.IGNORE)
    }
}
