/*
 * Renders an AdModel into its AdView on every bind, with no duplicate check: renderAd passes the
 * model's ad and options to the AdManager singleton with a null last argument.
 */
package ad.presenter

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.model.AdModel

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdViewPresenter(view: AdView?) : cn.callalin.android.ui.framework.mvp.MvpPresenter<AdView, AdModel>(view) {
    override fun bind(model: AdModel) = renderAd(model)

    fun renderAd(adFlowModel: AdModel) {
        AdManager.getInstance().bindAdToView(view, adFlowModel.ad, adFlowModel.adOptions, null)
    }
}
