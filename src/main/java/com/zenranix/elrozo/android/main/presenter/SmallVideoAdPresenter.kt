/*
 * Fills a small-video item view with an ad when both the model and its ad handler exist: it
 * reports a view, shows the first image and the title, hides the play count and routes clicks to
 * SmallVideoAdClickListener; otherwise it leaves the view untouched.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import cn.callalin.android.ui.framework.mvp.BasePresenter

import advert.ext.AdItemExt

import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemAdModel
import com.zenranix.elrozo.android.main.view.KaoYouSmallVideoItemView

class SmallVideoAdPresenter(view: KaoYouSmallVideoItemView?) : BasePresenter<KaoYouSmallVideoItemView, KaoYouSmallVideoItemAdModel>(view) {

    override fun bind(model: KaoYouSmallVideoItemAdModel?) {
        model?.adItemHandler?.let { adItemHandler ->
            adItemHandler.fireViewStatistic()
            view.coverImage.displayImage(AdItemExt.firstImageUrl(adItemHandler), 0)
            view.title.text = adItemHandler.adTitle
            view.playCount.visibility = View.GONE
            view.setOnClickListener(SmallVideoAdClickListener(adItemHandler))
        }
    }
}
