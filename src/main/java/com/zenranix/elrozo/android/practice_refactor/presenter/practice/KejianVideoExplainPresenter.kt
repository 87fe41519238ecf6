/*
 * Fills the explanation card for the question's video on each bind. It requests ads for slot AD_ID
 * and, when the ad SDK calls back, shows the first ad's image and label. Separately, it sets up
 * the VIP entry line. The ad views change only inside that callback, so they update whenever the
 * load finishes, after bind has returned. The model argument is never read.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice

import android.view.View
import advert.ext.AdItemExt
import app.briromex.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainKejianVideoCompleteView
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class KejianVideoExplainPresenter(view: QuestionExplainKejianVideoCompleteView) : BasePresenter<QuestionExplainKejianVideoCompleteView, QuestionKejianVideoModel>(view) {

    /**
     * Slot number passed to the default ad options; every bind starts a new load for it.
     */
    private val AD_ID = 295

    override fun bind(model: QuestionKejianVideoModel?) {
        AdManager.getInstance().loadAd(AdOptionsProvider.getDefault().createAdOptions(AD_ID), object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // A null or empty result stops here and leaves the image and label as they were.
                if (CollectionUtils.isEmpty(adItemHandlers)) return
                // Only the first handler is used; any further ads in the list are ignored.
                val adItemHandler = adItemHandlers!![0]
                val image = AdItemExt.firstImageUrl(adItemHandler)
                val title = adItemHandler.label
                // An empty label hides the label view instead of showing it blank.
                if (StringUtils.isEmpty(title)) {
                    view.adLabel.visibility = View.GONE
                } else {
                    view.adLabel.text = title
                    view.adLabel.visibility = View.VISIBLE
                }
                view.adImage.loadImage(image, 0)
                // The view event is reported as soon as the image load is started, not when it
                // completes.
                adItemHandler.fireViewEvent()
                view.adImage.setOnClickListener { adItemHandler.fireClickStatistic() }
            }

            override fun onReceiveError(throwable: Throwable?) {
                // On a load error only the label is hidden; the image view is left as it was.
                view.adLabel.visibility = View.GONE

            }
        })

        //VIP特权入口
        if (PaidVipManager.getInstance().isVip) {
            view.title.visibility = View.GONE
        } else {
            view.title.visibility = View.VISIBLE
            view.title.text = "更多VIP特权，解锁拿本新姿势"
        }

        // The listener is attached for VIP users too, but a view set to GONE receives no taps.
        view.title.setOnClickListener {
            PaidVipManager.getInstance().openVipPage(
                    CallalinConfig.getCurrentActivity(),
                    SolraTix.XIAO_CHE,
                    KemuStyleManager.getInstance().safeKemuStyle,
                    "34"
            )
            // The analytics event is sent after the VIP page has been requested.
            ElrozoUtils.onEvent("答题页-科目一-引流入口")

        }

    }
}
