/*
 * Mixes one loaded ad into a list of content models. The ad comes either from preloadedAd or from
 * AdManager.loadAd and is kept in `ad`. Each notifyDataSetChanged first has the FlowAdInserter
 * place items built by createModel, starting at flowCount. One view type beyond the subclass's
 * content types is reserved for ads, and createView and createPresenter route that type to ad
 * holders. A close listener registered at construction drops the ads when the current request is
 * closed; release unregisters it.
 */
package cn.callalin.android.sdk.advert.ad.flow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.presenter.AdFlowPresenter
import ad.presenter.AdViewPresenter
import app.ad.close.AdCloseListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.ad.common.model.AdModel
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.flow.FlowAdInserter
import cn.callalin.android.sdk.priv.logic.listener.AdDismissListeners
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import adapter.BaseAdapter2

abstract class BaseFlowAdapter<T : BaseModel> constructor(
        options: AdOptions?,
        autoReload: Boolean,
        newStyle: Boolean
) : BaseAdapter2<T>() {

    val options: AdOptions?
    private val adViews = ArrayList<AdHolder>()
    private var ad: Ad? = null
    var preloadedAd: Ad? = null
    private var needsRelease = false
    private var loading = false

    /**
     * Reacts only when the closed handler's requestId matches the current ad's. While `ad` is
     * null, null never equals the handler's id, so nothing happens.
     */
    private val adDismissListener = object : AdCloseListener {
        override fun onCloseByHandler(adItemHandler: AdItemHandler, closeType: CloseType) {
            if (ad?.adLogicModel?.requestId == adItemHandler.ad.adLogicModel.requestId) {
                onAdDismiss(null, adItemHandler)
            }
        }

        override fun onCloseByAdItemId(adItemId: Long, closeType: CloseType) {

        }
    }

    /**
     * The inserter decides where ads go, but item construction is delegated back to the subclass
     * through createModel.
     */
    val flowAdapter = object : FlowAdInserter<T>() {
        override fun buildAdItem(ad: Ad, options: AdOptions): T? {
            return createModel(ad, options)
        }
    }

    /**
     * Builds options from the ad id alone. With the defaults, autoReload is true, so loading
     * starts inside the constructor.
     */
    @JvmOverloads
    constructor(
            adId: Int,
            autoReload: Boolean = true,
            newStyle: Boolean = false
    ) : this(AdOptions.AdOptionsBuilder(adId).build(), autoReload, newStyle)

    init {
        this.options = options
        // The style is set before the reload below, so the first request already carries FLOW or
        // FLOW_NEW.
        if (newStyle) {
            options?.style = AdOptions.Style.FLOW_NEW
        } else {
            options?.style = AdOptions.Style.FLOW
        }
        // Guarded on non-null options because reload's load path dereferences options with !!.
        if (autoReload) {
            if (options != null) {
                reload()
            }
        }
        // Paired with the removal in release. Without that call the hub keeps this adapter
        // registered.
        AdDismissListeners.addDismissListener(AdListenerHub.instance, adDismissListener)
    }

    protected abstract fun createModel(ad: Ad, options: AdOptions): T

    /**
     * 广告最小的布置位置，指的是从多少条后开始排列广告
     */
    var flowCount: Int
        get() = flowAdapter.minPosition
        set(value) {
            flowAdapter.minPosition = value
        }

    /**
     * The ad type is the last index, which equals getContentViewTypeCount(). Example: 3 content
     * types give 4 types in total, so the ad type is 3. With 0 content types, the 0 is clamped to
     * 1.
     */
    protected open fun getAdViewType(): Int {
        val type = getViewTypeCount() - 1
        return if (type >= 1) type else 1
    }

    protected abstract fun getContentViewTypeCount(): Int
    protected abstract fun createContentHolder(parent: ViewGroup, viewType: Int): MvpView
    protected abstract fun getContentViewType(position: Int): Int

    protected open fun onAdDismiss(view: AdView?, adItemHandler: AdItemHandler) {
        removeAds()
    }

    /**
     * Null ids are ignored. Otherwise the id is handed to the inserter's blocked set.
     */
    fun addBlockedType(adItemId: Any?) {
        if (adItemId != null)
            flowAdapter.addBlockedType(adItemId)
    }

    /**
     * Undoes addBlockedType for the given id through the inserter's removeBlockedType; null is
     * ignored.
     */
    fun onPause(adItemId: Any?) {
        if (adItemId != null)
            flowAdapter.removeBlockedType(adItemId)
    }

    override fun getViewTypeCount(): Int = getContentViewTypeCount() + 1

    /**
     * Ad holders are recorded so that removeAds can destroy their views later.
     */
    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return if (viewType == getAdViewType()) {
            val holder = createAdViewHolder(parent.context)
            adViews.add(holder)
            holder as MvpView
        } else {
            createContentHolder(parent, viewType)
        }
    }

    class AdViewHolder(override val adView: AdView) : AdHolder {
        override fun getView(): View = adView
    }

    /**
     * A plain AdView gets an AdViewPresenter. Any other view of the ad type is cast to AdHolder
     * and gets an AdFlowPresenter.
     */
    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return if (viewType == getAdViewType())
            if (view is AdView) {
                AdViewPresenter(view)
            } else {
                AdFlowPresenter(view as AdHolder)
            }
        else createContentPresenter(view, viewType)
    }

    protected abstract fun createContentPresenter(view: View, viewType: Int): MvpPresenter<*, *>

    /**
     * Any item that is an AdModel uses the ad type. Every other position is resolved by the
     * subclass.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is AdModel)
            getAdViewType()
        else
            getContentViewType(position)
    }

    protected open fun createAdViewHolder(context: Context): AdHolder {
        val view = AdView.newInstance(context)
        return AdViewHolder(view)
    }

    /**
     * Insertion runs before the superclass notifies, so observers see the data with ads placed. It
     * uses the current `ad`, which is null after removeAds.
     */
    override fun notifyDataSetChanged() {
        flowAdapter.insertAds(flowAdapter.minPosition, data, ad, options)
        super.notifyDataSetChanged()
    }

    /**
     * Clears ads first, then unregisters the close listener registered in init.
     */
    open fun release() {
        removeAds()
        AdDismissListeners.removeDismissListener(AdListenerHub.instance, adDismissListener)
    }

    /**
     * `ad` is nulled before the notify at the end, so that notify's insertion pass runs with no
     * ad.
     */
    fun removeAds() {
        ad = null
        adViews.forEach { it.adView?.destroy() }
        adViews.clear()
        flowAdapter.clear()
        notifyDataSetChanged()
    }

    /**
     * A preloadedAd wins and is applied without a request. It is not cleared, so every later
     * reload reuses it.
     */
    fun reload() {
        if (preloadedAd != null) {
            ad = preloadedAd
            notifyDataSetChanged()
        } else {
            // The loading flag stops overlapping requests. Success or error resets it.
            if (!loading) {
                loading = true
                if (needsRelease) {
                    release()
                }
                AdManager.getInstance().loadAd(options!!, object : AdLoadCallback {
                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                        loading = false
                        // Only the first handler's ad is kept. The notify then inserts it into the
                        // data.
                        ad = adItemHandlers[0].ad
                        notifyDataSetChanged()
                    }

                    // An error leaves the current ad as it was and only allows a later reload.
                    override fun onReceiveError(throwable: Throwable) {
                        loading = false
                    }

                })
            }
        }
    }

    /**
     * Clears only the inserter's state; `ad` is kept and no notify is sent.
     */
    fun clearFlowItems() {
        flowAdapter.clear()
    }

}
