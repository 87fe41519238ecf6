/*
 * Fills a small-video item view from a video model: a cover image with a placeholder, a title with
 * a fixed fallback when empty, a formatted play count, a click callback, and a view event for any
 * attached hard ad.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemModel
import com.zenranix.elrozo.android.main.view.KaoYouSmallVideoItemView

import java.text.DecimalFormat

class SmallVideoPresenter(view: KaoYouSmallVideoItemView) : BasePresenter<KaoYouSmallVideoItemView, KaoYouSmallVideoItemModel>(view) {

    override fun bind(model: KaoYouSmallVideoItemModel) {
        view.coverImage.displayImage(model.video.dynamicCoverImage,
                R.drawable.elrozo_bg_xsp_zhanweitu)
        val title = (if (StringUtils.isEmpty(model.video.displayTitle))
            "快来看看，真不错！"
        else
            model.video.displayTitle)
        view.title.text = title
        val playCount: String
        // Counts of 10000 or more are shown in units of 万 with two decimals, e.g. 123456 becomes
        // 12.35万; smaller counts print as the plain integer.
        if (model.video.playCount >= 10000) {
            playCount = DecimalFormat("#.00")
                    .format(model.video.playCount.toFloat() / 10000) + "万"
        } else {
            playCount = model.video.playCount.toString()
        }
        view.playCount.visibility = View.VISIBLE
        view.playCount.text = playCount
        view.setOnClickListener(SmallVideoClickListener(model))

        model.video.hardAd?.adItemHandler?.fireViewEvent()
    }
}
