/*
 * Fills the short-video explanation card on each bind. It requests ads for slot AD_ID and, in the
 * SDK callback, shows the first ad's image and its title, with the label added as a styled suffix.
 * It also sets up the VIP entry line, which does not depend on the ad. Ad views change only when
 * the callback runs, and an error leaves them untouched. The model argument is never read.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice

import android.text.SpannableString
import android.text.Spanned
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
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainShortVideoCompleteView
import com.zenranix.elrozo.android.practice_refactor.view.practice.RoundLabelSpan
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class ShortVideoExplainPresenter(view: QuestionExplainShortVideoCompleteView) : BasePresenter<QuestionExplainShortVideoCompleteView, QuestionShortVideoModel>(view) {

    /**
     * Slot number passed to the default ad options; every bind starts a new load for it.
     */
    private val AD_ID = 293

    override fun bind(model: QuestionShortVideoModel?) {
        AdManager.getInstance().loadAd(AdOptionsProvider.getDefault().createAdOptions(AD_ID), object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // A null or empty result stops here, so the image and title keep their previous
                // content.
                if (CollectionUtils.isEmpty(adItemHandlers)) return
                val adItemHandler = adItemHandlers!![0]
                val image = AdItemExt.firstImageUrl(adItemHandler)
                val title = adItemHandler.contentTitle
                val label = adItemHandler.label
                // Without a label, the plain title is shown with no span.
                var spannableString: CharSequence = title
                if (!StringUtils.isEmpty(label)) {
                    // The label is appended to the title and drawn with its own span
                    val str = title + label
                    spannableString = SpannableString(str)
                    // Example: the title "Ad" (length 2) plus the label "Hot" gives "AdHot", and
                    // the span covers indices 2 to 5, so only the label characters get
                    // RoundLabelSpan. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                    // outside the span.
                    spannableString.setSpan(RoundLabelSpan(), title.length, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }
                view.adImage.loadImage(image, 0)
                view.adTitle.text = spannableString
                // The view event fires once the image load has started and the title is set.
                adItemHandler.fireViewEvent()
                view.adImage.setOnClickListener { adItemHandler.fireClickStatistic() }
                // The image and the title both report the same click statistic; neither does
                // anything else on tap.
                view.adTitle.setOnClickListener { adItemHandler.fireClickStatistic() }
            }

            // Load errors are ignored, so the card keeps whatever it showed before.
            override fun onReceiveError(throwable: Throwable?) {}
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
