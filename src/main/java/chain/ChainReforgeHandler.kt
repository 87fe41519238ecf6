/*
 * Tries the Tencent then Toutiao reforge handlers on one view, returning the first HANDLED result,
 * else the original view marked IGNORE.
 */
package chain

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.logic.common.ReforgeType

import app.ad.reforge.ReforgeHandler
import app.ad.reforge.ReforgeResult

import tencent.TencentReforgeHandler
import toutiao.ToutiaoReforgeHandler

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal open class ChainReforgeHandler : ReforgeHandler {

    /**
     * List order sets priority.
     */
    private val list = listOf(
            TencentReforgeHandler::class.java,
            ToutiaoReforgeHandler::class.java
    )

    override fun reforge(originView: View, request: AdItemCreateRequest, adItem: AdItem): ReforgeResult {
        for (c in list) {
            // Reflection builds a new handler on every call, so each needs a public no-argument
            // constructor.
            val result = c.newInstance().reforge(originView, request, adItem)
            if (result.type == ReforgeType.HANDLED) return result
        }
        // Results that are not HANDLED are dropped.
        return ReforgeResult(originView, ReforgeType.IGNORE)
    }

}
