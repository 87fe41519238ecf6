/*
 * Shows a single advert in the view's ad container on the first bind of a model, and only for the
 * XIAO_CHE style. The ad container becomes visible only after the ad manager reports a successful
 * load. The owner must call destroy to release the ad view when it is finished with it.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.MainSecondAdModel
import com.zenranix.elrozo.android.main.view.MainSecondAdView
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import prefs.SolraTixManager

class MainSecondAdPresenter(view: MainSecondAdView) : BasePresenter<MainSecondAdView, MainSecondAdModel>(view) {

    override fun bind(model: MainSecondAdModel) {
        showFirstAd(model)
    }

    fun showFirstAd(model: MainSecondAdModel?) {
        val solraTixManager = SolraTixManager.getInstance()
        // All three conditions must hold. For example, a second bind of the same model finds
        // isFirstShow false and requests nothing.
        if (solraTixManager.solraTix === SolraTix.XIAO_CHE && model != null && model.isFirstShow) {
            // The flag is cleared before the request is made, so a failed load is not retried by
            // rebinding the same model.
            model.isFirstShow = false
            val builder = AdOptionsProvider.getInstance().createDefaultAdOptionsBuilder2(model.id)
            AdManager.getInstance().showAdInView(
                    view.adView,
                    builder.build(),
                    object : AdListener {
                        // On error the container's visibility is not changed, so it stays as the
                        // layout set it.
                        override fun onReceiveError(e: Throwable?) {
                            // 获取广告失败时
                        }

                        override fun onAdLoaded(adList: List<AdItemHandler>?) {
                            // 获取广告成功时
                            view.adView.visibility = View.VISIBLE
                        }

                        override fun onLeaveApp() {
                        }

                        override fun onAdDismiss() {
                        }
                    })
        }
    }

    /**
     * Releases the ad view; nothing in this presenter guards against binding again after this
     * call.
     */
    fun destroy() {
        if (view != null) {
            view.adView.destroy()
        }
    }
}
