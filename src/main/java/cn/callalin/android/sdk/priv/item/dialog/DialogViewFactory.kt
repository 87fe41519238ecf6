/*
 * Builds the views for dialog ads: a transparent AdView for each item, and a layout that wraps it
 * in an image-text view when the first handler is multi-image.
 */
package cn.callalin.android.sdk.priv.item.dialog

import android.graphics.Color
import android.support.annotation.RestrictTo
import android.view.ViewGroup

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.item.common.AdItemHost

@RestrictTo(RestrictTo.Scope.LIBRARY)
object DialogViewFactory {

    /**
     * An empty list or a non-multi-image first handler gets no container, so AdDialogManager puts
     * the AdView straight into the window; otherwise updateAd becomes the layout's callback.
     */
    fun createDialogLayout(handlers: List<AdItemHandler>, adView: AdView, contextAd: AdItemHost): DialogLayout {
        if (handlers.isNotEmpty() && handlers.first().isMultiImageType) {
            val dialogView = AdItemDialogImageText(contextAd.context)
            dialogView.attachAdView(adView)
            return DialogLayout(dialogView, adView, dialogView::updateAd)
        }
        return DialogLayout(null, adView)
    }

    fun createAdView(contextAd: AdItemHost): AdView {
        val adView = AdView(contextAd.context)
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        adView.setBackgroundColor(Color.TRANSPARENT)
        return adView
    }
}
