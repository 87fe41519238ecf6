/*
 * Displays an already fetched ad inside a non-cancelable dialog and closes it whenever the ad
 * cannot or should no longer be shown. `show` stores the `AdResult`, and `onActivityCreated` finds
 * the `AdView` and passes it to `loadAd`. `loadAd` installs a factory that builds
 * `PracticeBackToMainAdItemView` instances and fills them through `bindAdItem`, then hands
 * everything to `AdManager`. The dialog dismisses itself on a missing ad, an empty load, a load
 * error, leaving the app, the ad's own dismissal, or the close button.
 */
package app.analyse

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.AdItemViewFactory
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.advert.view.AdItemView

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.PracticeBackToMainAdItemView

import advert.ext.AdItemExt
import app.dialog.manager.DialogFragmentShower

import jiakaokeyi.app.good.R

class PracticeBackToMainAdDialog : SafeDialogFragment() {
    /**
     * Set only by `show`; if it or its ad is null, `loadAd` closes the dialog straight away.
     */
    private var adResult: AdManager.AdResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_practice_back_to_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adView = view?.findViewById<AdView>(R.id.ad_view)
        // When the layout has no view with this id, no ad is loaded and the dialog stays open with
        // no content.
        adView?.let { loadAd(it) }
    }

    fun loadAd(adView: AdView) {
        val ad = adResult?.ad
        if (ad == null) {
            dismiss()
            return
        }
        val adOptions = AdOptions.AdOptionsBuilder(318)
                .setAdItemViewFactory(object : AdItemViewFactory {
                    override fun createAdItemView(context: Context?, handler: AdItemHandler?, options: AdOptions?): AdItemView {
                        return PracticeBackToMainAdItemView.newInstance(context).apply {
                            bindAdItem(this, handler)
                        }
                    }
                })
                .build()
        AdManager.getInstance().bindAdToView(adView, ad, adOptions,
                object : AdListener {
                    override fun onAdLoaded(items: MutableList<AdItemHandler>?) {
                        // Only an empty or null list closes the dialog; a successful load leaves
                        // it open.
                        if (CollectionUtils.isEmpty(items)) {
                            dismiss()
                        }
                    }

                    override fun onReceiveError(throwable: Throwable?) {
                        dismiss()
                    }

                    override fun onLeaveApp() {
                        dismiss()
                    }

                    override fun onAdDismiss() {
                        dismiss()
                    }

                })


    }

    private fun bindAdItem(adItemView: PracticeBackToMainAdItemView?, adItemHandler: AdItemHandler?) {
        // With either argument null, nothing is bound and the item view keeps the layout's
        // defaults.
        if (adItemView != null && adItemHandler != null) {
            adItemView.adImage.setImageByUrl(AdItemExt.firstImageUrl(adItemHandler))
            adItemView.title.text = adItemHandler.contentTitle
            adItemView.subTitle.text = adItemHandler.subTitleValue
            // Posted so the width cap is applied after layout has measured the ad mask.
            adItemView.post(PracticeAdTitleWidthRunnable(adItemView))
            val label = adItemHandler.label
            if (StringUtils.isEmpty(label)) {
                // `GONE` removes the label's space as well, so an empty label leaves no gap.
                adItemView.label.visibility = View.GONE
            } else {
                adItemView.label.visibility = View.VISIBLE
                adItemView.label.text = label
            }
            adItemView.btnClose.setOnClickListener { dismiss() }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, manager: FragmentManager, adResult: AdManager.AdResult) {
            PracticeBackToMainAdDialog()
                    .apply {
                        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
                        // Stored before the dialog is shown, so it is set before
                        // `onActivityCreated` reads it.
                        this.adResult = adResult
                        this.isCancelable = false
                    }
                    .also { DialogFragmentShower.show(context, it, manager) }

        }
    }
}
