package ad.presenter

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.common.model.AdModel
import cn.callalin.android.sdk.advert.ad.flow.AdHolder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdFlowPresenter(view: AdHolder?) : cn.callalin.android.ui.framework.mvp.MvpPresenter<AdHolder, AdModel>(view) {
    private var lastModel: AdModel? = null

    override fun bind(model: AdModel) {
        refreshAd(model)
    }

    fun refreshAd(adFlowModel: AdModel) {
        val id1 = lastModel?.ad?.adLogicModel?.requestId
        val id2 = adFlowModel.ad?.adLogicModel?.requestId
        // Compares by content, so equal ids in different string instances do not
        // rebind. Both ids null skips the rebind once a model has been bound.
        if (lastModel == null || id1 != id2) {
            // Recorded before binding, so the same model is not bound again even if binding fails.
            lastModel = adFlowModel
            AdManager.getInstance().bindAdToView(view.adView,
                    adFlowModel.ad,
                    adFlowModel.adOptions,
                    null)
        }
    }
}
