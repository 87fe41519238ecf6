/*
 * Binds an ad item to a news-style row. On each bind it reports a view event, fills the title and
 * source text, and shows the icon only when one is present. It then installs a click listener that
 * reports a click statistic. If the model or its handler is null, the row's previous contents and
 * listener are left unchanged.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import advert.ext.AdItemExt
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.ElrozoGuideModel
import cn.callalin.android.mars.student.refactor.business.school.view.ElrozoGuideNewsItemView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ElrozoGuideNewsPresenter(view: ElrozoGuideNewsItemView) : BasePresenter<ElrozoGuideNewsItemView, ElrozoGuideModel>(view) {

    override fun bind(model: ElrozoGuideModel?) {
        if (model != null) {
            val adItemHandler = model.adItemHandler
            if (adItemHandler != null) {
                // The view event fires on every bind, so binding the same model again reports it
                // again.
                adItemHandler.fireViewEvent()
                view.tvTitle.text = adItemHandler.contentTitle
                view.tvDesc.text = AdItemExt.getAdSource(adItemHandler)
                if (StringUtils.isNotEmpty(adItemHandler.icon)) {
                    view.iv.visibility = View.VISIBLE
                    view.iv.displayImage(adItemHandler.icon, -1)
                } else {
                    view.iv.visibility = View.GONE
                }
                // Each bind replaces any earlier listener, so a click reports on the ad bound most
                // recently.
                view.setOnClickListener(AdClickListener(adItemHandler))
            }

        }
    }

    /**
     * The listener keeps the handler it was built with, and a click only fires the statistic.
     */
    private class AdClickListener constructor(private val adItemHandler: AdItemHandler) : View.OnClickListener {

        override fun onClick(v: View) {
            adItemHandler.fireClickStatistic()
        }
    }
}
