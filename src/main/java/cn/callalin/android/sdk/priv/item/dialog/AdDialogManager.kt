/*
 * Shows one ad at a time in a dialog and dismisses it when that ad is closed. showAdDialog runs
 * displayDialog through AdGlobals.tool.post. displayDialog checks the bound activity or fragments,
 * finds an Activity, and builds an AlertDialog whose window holds the ad view or its container.
 * The dialog and the shown ad's model id live in object-wide fields, which CloseListener
 * (registered in init) reads to dismiss the matching dialog. Each failed check is logged, and it
 * is reported only when the caller's listener is an AdDialogListener.
 */
package cn.callalin.android.sdk.priv.item.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.annotation.RestrictTo
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import app.ad.close.AdCloseListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.ad.dialog.AdDialogListener
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.AdItemHost
import cn.callalin.android.sdk.priv.logic.listener.AdDismissListeners
import cn.callalin.android.sdk.priv.logic.listener.AdEventCallback
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.util.debug.activity.AdIdMappingActivity
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdDialogManager {

    /**
     * Marks that no ad model has been shown yet; CloseListener compares close events against
     * shownModelId.
     */
    private const val NONE_MODEL_ID: Long = -1

    /**
     * Model id of the ad last placed in the dialog's window; it is set at the end of displayDialog
     * and matched in onCloseByHandler.
     */
    private var shownModelId: Long = NONE_MODEL_ID

    /**
     * The single tracked dialog. A new show dismisses the old one if it is still showing, and a
     * matching close dismisses it and sets this field to null.
     */
    private var currentDialog: Dialog? = null

    /**
     * Public and mutable so another ShowRecordStore can be swapped in; clearCache delegates to
     * whatever is assigned here.
     */
    var showRecordStore: ShowRecordStore = ShowRecordStoreImpl()

    private val closeListener = CloseListener()

    /**
     * Runs on first access of the object, so the close listener is registered with AdListenerHub
     * before this object can show any dialog.
     */
    init {
        AdDismissListeners.addDismissListener(AdListenerHub, closeListener)
    }

    // Dismisses the shown dialog when its ad gets closed.
    private class CloseListener : AdEventCallback, AdCloseListener {
        override fun onCloseByAdItemId(adItemId: Long, type: CloseType) {
        }

        /**
         * Only a close whose handler's model id equals shownModelId dismisses the dialog. Example:
         * if shownModelId is 7 and a close arrives for model 9, the dialog stays open.
         */
        override fun onCloseByHandler(adItemHandler: AdItemHandler, type: CloseType) {
            if (shownModelId == adItemHandler.ad.adLogicModel.modelId) {
                currentDialog?.dismiss()
                currentDialog = null
            }
        }
    }

    fun clearCache() = showRecordStore.clearCache()

    /**
     * Called by DialogAdItem once an ad loads. Any exception thrown while building or showing the
     * dialog is caught and logged with the ad, so it does not reach the caller.
     */
    fun showAdDialog(ad: Ad, dialogLayout: DialogLayout?, adDisplayContext: AdItemHost) {
        AdGlobals.tool.post {
            try {
                displayDialog(ad, dialogLayout, adDisplayContext)
            } catch (e: Exception) {
                AdLogBuilder().setError(e).setAd(ad).flush()
            }
        }
    }

    /**
     * Returns early without notifying anyone when the layout, its view or the host context is
     * null, because the listener can only be read from the context.
     */
    private fun displayDialog(ad: Ad?, dialogLayout: DialogLayout?, adDisplayContext: AdItemHost?) {
        val adView = dialogLayout?.adView ?: return
        adDisplayContext ?: return

        val adListener = adDisplayContext.adListener
        // Failures reach only listeners that implement AdDialogListener; other listener types get
        // no failure callback.
        val adDialogListener = when (adListener) {
            is AdDialogListener -> adListener
            else -> null
        }

        if (ad == null) {
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.DATA_ERROR)
            return
        }

        // Checks run in the order activity, fragment, support fragment. Each host that is set must
        // pass its check, and a later one overwrites host. host is only used to require that at
        // least one page is bound.
        var host: Any? = null
        if (adDisplayContext.activity != null) {
            if (isActivityStale(adDisplayContext, ad, adDialogListener)) { return }
            host = adDisplayContext.activity
        }
        if (adDisplayContext.fragment != null) {
            if (isFragmentUnavailable(adDisplayContext, ad, adDialogListener)) { return }
            host = adDisplayContext.fragment
        }
        if (adDisplayContext.fragmentV4 != null) {
            if (isSupportFragmentUnavailable(adDisplayContext, ad, adDialogListener)) { return }
            host = adDisplayContext.fragmentV4
        }
        if (host == null) {
            AdLogBuilder().setAd(ad).setTag("dialog").error().setLog("without bind obj").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return
        }
        // The dialog's Activity comes from the host's activity, else from the ad view's context
        // when that is an Activity, else from AdGlobals.tool.currentActivity.
        var activity = adDisplayContext.activity
        if (activity == null) {
            activity = if (adView.context is Activity) adView.context as Activity else null
        }
        if (activity == null) {
            activity = AdGlobals.tool.currentActivity
        }
        if (activity == null) {
            AdLogBuilder().setAd(ad).error().setTag("dialog").setLog("without activity").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return
        }
        // DialogAdItem sets the view to GONE when it is created with gone = true, so such an item
        // always stops here with AD_VIEW_NOT_VISIBLE.
        if (adView.visibility == View.INVISIBLE || adView.visibility == View.GONE) {
            AdLogBuilder().setAd(ad).error().setTag("dialog").setLog("view not visible").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.AD_VIEW_NOT_VISIBLE)
            return
        }
        // A dialog cannot be shown on a finishing or destroyed activity, so both cases are
        // rejected before the dialog is built.
        if (activity.isFinishing) {
            AdLogBuilder().setAd(ad).setTag("dialog").error().setLog("host finishing").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return
        }
        if (activity.isDestroyed) {
            AdLogBuilder().setAd(ad).setTag("dialog").error().setLog("host destroyed").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return
        }
        // Only one dialog is tracked, so a previous dialog that is still showing is dismissed
        // before the field is replaced.
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }
        currentDialog = AlertDialog.Builder(activity).create()
        // Touching outside never closes the dialog; whether the back key cancels it is decided
        // below by the debug helper.
        currentDialog?.setCanceledOnTouchOutside(false)
        currentDialog?.show()
        ad.adLogicModel.adViewInnerId = adView.adViewController.adViewInnerId

        // The listener is told the dialog is shown before its cancel flag, window and content are
        // set.
        adDialogListener?.onDialogShown(ad, currentDialog)

        if (AdGlobals.debugHelper.isDialogCancelable()) {
            currentDialog?.setCancelable(true)
        } else {
            currentDialog?.setCancelable(false)
        }

        // The transparent background lets only the ad layout show; the window spans the full
        // width, wraps its height and is centred. If window is null, no content is set and
        // shownModelId keeps its old value.
        currentDialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            // A container from DialogViewFactory already holds adView, so only one of the two is
            // set as content.
            if (dialogLayout.container == null) {
                setContentView(dialogLayout.adView, lp)
            } else {
                setContentView(dialogLayout.container, lp)
            }
            shownModelId = ad.adLogicModel.modelId
        }
    }

    /**
     * The activity counts as stale when it is not the same instance as the current activity; the
     * comparison is by reference.
     */
    private fun isActivityStale(adDisplayContext: AdItemHost, ad: Ad, adDialogListener: AdDialogListener?): Boolean {
        return if (AdGlobals.tool.currentActivity !== adDisplayContext.activity) {
            AdLogBuilder().setAd(ad).error().setAd(ad).setTag("dialog").setLog("").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            true
        } else {
            false
        }
    }

    /**
     * Relies on the caller having checked fragment for null. Tests hidden, not visible, removing
     * and detached in that order; the first match logs, reports BIND_PAGE_NOT_AVAILABLE and
     * returns true.
     */
    private fun isFragmentUnavailable(adDisplayContext: AdItemHost, ad: Ad, adDialogListener: AdDialogListener?): Boolean {
        if (adDisplayContext.fragment!!.isHidden) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host hidden").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (!adDisplayContext.fragment!!.isVisible) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host invisible").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (adDisplayContext.fragment!!.isRemoving) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host being removed").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (adDisplayContext.fragment!!.isDetached) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host not detached").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        return false
    }

    /**
     * Same checks in the same order as isFragmentUnavailable, applied to the support-library
     * fragment in fragmentV4.
     */
    private fun isSupportFragmentUnavailable(adDisplayContext: AdItemHost, ad: Ad, adDialogListener: AdDialogListener?): Boolean {
        if (adDisplayContext.fragmentV4!!.isHidden) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host hidden").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (!adDisplayContext.fragmentV4!!.isVisible) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host invisible").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (adDisplayContext.fragmentV4!!.isRemoving) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host being removed").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        if (adDisplayContext.fragmentV4!!.isDetached) {
            AdLogBuilder().error().setAd(ad).setTag("dialog").setLog("host not detached").flush()
            adDialogListener?.onDialogShowFailed(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE)
            return true
        }
        return false
    }

    /**
     * Opens the debug activity for ad id mappings; it is not part of the dialog flow.
     */
    fun openAdIdMapping() {
        AdIdMappingActivity.launch()
    }
}
