/*
 * Binds a dialog ad: it creates a transparent AdView, loads into it through AdItemLoader, and on
 * load passes the result to AdDialogManager for display. bindAd stores the caller's listener, and
 * an inner callback forwards load, error, dismiss and leave-app events to it.
 */
package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo
import android.view.View

import app.ad.params.AdViewParams
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLifecycleListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.common.AdItemBinder
import cn.callalin.android.sdk.priv.item.common.AdItemHost
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import cn.callalin.android.sdk.priv.logic.load.BuildModel

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DialogAdItem(
        ad: Ad? = null,
        private val adDisplayContext: AdItemHost,
        gone: Boolean) : AdItemBinder {

    var adView = DialogViewFactory.createAdView(adDisplayContext)

    /**
     * Shows the dialog before forwarding onAdLoaded; lifecycle events reach only listeners that
     * implement AdLifecycleListener.
     */
    private val callback = object : AdListener {
        override fun onAdDismiss() {
            (adListener as? AdLifecycleListener)?.onAdDismiss()
        }

        override fun onLeaveApp() {
            (adListener as? AdLifecycleListener)?.onLeaveApp()
        }

        // Expects a non-empty list, since first() throws on an empty one. The layout callback
        // receives the first ad so a multi-image view can update before display.
        override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
            val dialogLayout = DialogViewFactory.createDialogLayout(adItemHandlers, adView, adDisplayContext)
            dialogLayout.callback?.invoke(adItemHandlers.first().originalAd)

            AdDialogManager.showAdDialog(adItemHandlers.first().originalAd, dialogLayout, adDisplayContext)
            adListener?.onAdLoaded(adItemHandlers)
        }

        override fun onReceiveError(t: Throwable?) {
            adView.destroy()
            adListener?.onReceiveError(t)
        }
    }

    /**
     * Runs before loader is created, so the loader receives the view with its visibility already
     * set.
     */
    init {
        adView.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private val loader = AdItemLoader(ad, adView)
    private var adListener: AdLoadCallback? = null

    override fun getLoadModel(params: AdViewParams): BuildModel {
        return loader.getLoadModel(params)
    }

    override fun <T : AdListener> bindAd(params: AdViewParams, listener: T?) {
        // The listener must implement AdLoadCallback or the cast throws; the loader gets the inner
        // callback, not the listener.
        this.adListener = listener as AdLoadCallback?
        loader.bindAd(params, callback)
    }

    /**
     * Clearing the listener first stops any forwarded events during teardown.
     */
    override fun release() {
        this.adListener = null
        loader.release()
        adView.destroy()
    }
}
