/*
 * Decides for each AdItem whether a rendered view gets replaced. With a valid Tencent multi-image
 * config, TencentFlowAdLoader wraps the view and the result is HANDLED. Otherwise the original
 * view is kept.
 */
package tencent

import android.support.annotation.RestrictTo
import android.view.View

import app.ad.reforge.ReforgeHandler
import app.ad.reforge.ReforgeResult
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.tencent.banner.TencentFlowAdLoader

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentReforgeHandler : ReforgeHandler {


    override fun reforge(originView: View, request: AdItemCreateRequest, adItem: AdItem): ReforgeResult {
        val config = TencentMultiImageConfig(adItem)
        val valid = config.isValid()
        // With an invalid config the untouched view comes back as IGNORE, so callers can tell that
        // no wrapping happened.
        return if (!valid) {
            ReforgeResult(originView, ReforgeType.IGNORE)
        } else ReforgeResult(TencentFlowAdLoader.wrapInContainer(originView), ReforgeType.HANDLED)
    }
}
