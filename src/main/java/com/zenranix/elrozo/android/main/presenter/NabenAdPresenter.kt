/*
 * Shows a single ad in a list row and loads it through AdManager only the first time the row is
 * bound. loadAd hides the view, requests ads with options built for AD_ID and sets adRequested, so
 * later binds send no new request. The callback then either fills the view from the first returned
 * handler or collapses the row to zero height on error.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.NabenMoreModel
import com.zenranix.elrozo.android.main.view.NabenListItemView
import com.zenranix.elrozo.android.utils.AdOptionsProvider

class NabenAdPresenter(view: NabenListItemView) : BasePresenter<NabenListItemView, NabenMoreModel>(view) {
    /**
     * Ad slot id handed to AdOptionsProvider when the request options are built.
     */
    private val AD_ID = 297
    /**
     * Set as soon as the request is issued, not when it completes, so rebinding while a load is
     * still pending sends no second request.
     */
    private var adRequested = false

    override fun bind(model: NabenMoreModel?) {
        loadAd(model)
    }

    fun loadAd(model: NabenMoreModel?) {
        if (!adRequested) {
            // Stay hidden until an ad has been loaded
            view.visibility = View.GONE
            val options: AdOptions = AdOptionsProvider.getDefault().createAdOptions(AD_ID)
            AdManager.getInstance().loadAd(options, object : AdLoadCallback {
                override fun onAdLoaded(adHandles: List<AdItemHandler>?) {
                    // A null or empty list leaves the view GONE, as it was set before the request.
                    if (CollectionUtils.isNotEmpty(adHandles)) {
                        fillAdView(adHandles!![0])
                    }
                }

                override fun onReceiveError(error: Throwable?) {
                    // On error the height is set to 0 on top of the GONE visibility set before the
                    // request.
                    collapseLayout()
                }
            })
            adRequested = true
        }
    }

    private fun fillAdView(adItemHandler: AdItemHandler) {
        // The view event fires before any content is written, once for each successful load.
        adItemHandler.fireViewEvent()
        view.visibility = View.VISIBLE
        view.image.loadImage(adItemHandler.adItem.content.icon, 0)
        view.title.text = adItemHandler.contentTitle
        view.subTitle.text = adItemHandler.subTitleValue
        // The label is shown only when the handler supplies a non-empty one.
        if (StringUtils.isEmpty(adItemHandler.label)) {
            view.adLabel.visibility = View.GONE
        } else {
            view.adLabel.visibility = View.VISIBLE
            view.adLabel.text = adItemHandler.label
        }
        view.setOnClickListener(AdClickListener(adItemHandler))
    }

    private fun collapseLayout() {
        val layoutParams = view.layoutParams
        layoutParams.height = 0
        view.layoutParams = layoutParams
    }

    /**
     * A click only calls fireClickStatistic on the handler captured when the ad was filled.
     */
    private class AdClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener {
        override fun onClick(v: View) {
            adItemHandler.fireClickStatistic()
        }
    }
}
