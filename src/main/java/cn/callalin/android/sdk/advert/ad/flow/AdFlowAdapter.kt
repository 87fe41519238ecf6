/*
 * Shows a list of models in a RecyclerView and splices one loaded ad into it. reload gets the ad
 * from cachedAd or AdManager, stores it and calls notifyDataSetChanged. The observer registered in
 * init then asks the FlowAdInserter to insert ad models at adItemIndex, and notifies again if the
 * list changed. Ad rows get view types counting down from maxViewType, and isSamePage recognises
 * them. For those types createView and bindPresenter build or reuse the ad view and presenter
 * instead of calling the subclass hooks. A matching close event, removeAds and release all clear
 * the ad, destroy cached ad views and redraw.
 */
package cn.callalin.android.sdk.advert.ad.flow

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import ad.presenter.AdFlowPresenter
import ad.presenter.AdViewPresenter
import ad.util.AdIdHelper
import app.ad.close.AdCloseListener
import cn.callalin.android.advert_sdk.R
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
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

abstract class AdFlowAdapter<T : BaseModel>(
    private val adOptions: AdOptions?,
    autoReload: Boolean,
    newStyle: Boolean // true 时使用 FLOW_NEW 样式，否则使用 FLOW 样式。
) : BaseRecyclerAdapter<T>() {
    /**
     * When true, a network reload calls release first, so the request still runs but onAdLoaded
     * discards its result through the released check.
     */
    var pendingRelease = false
    /**
     * If set, reload uses this ad directly and marks it loaded without calling AdManager.
     */
    var cachedAd: Ad? = null

    private var ad: Ad? = null
    private var loading = false
    private var model: T? = null
    private var loaded: Boolean = false
    private var released: Boolean = false // release before load finish.

    /**
     * Count of view type values reserved for ads, ending at maxViewType.
     */
    private val batchSize = 100
    /**
     * Ad holders and both presenter kinds are cached per view type, so each ad position reuses one
     * instance until removeAds clears all three.
     */
    private val adViewHolders = SparseArray<AdHolder>()
    private val adViewPresenters = SparseArray<AdViewPresenter>()
    private val adWrapperPresenters = SparseArray<AdFlowPresenter>()
    private val sessionId: Long = AdIdHelper.nextId()

    private val closeListener = object : AdCloseListener {
        override fun onCloseByAdItemId(adItemId: Long, closeType: CloseType) {}

        override fun onCloseByHandler(
            handler: AdItemHandler,
            closeType: CloseType
        ) {
            // Only a close of the ad currently shown, matched by request id, removes ads. With no
            // ad loaded the left side is null and nothing matches.
            if (ad?.adLogicModel?.requestId == handler.ad.adLogicModel.requestId)
                onAdClosed(null, handler)
        }
    }

    /**
     * A list of 5 items gives 4, an empty list gives -1 and a null list gives 0.
     */
    protected val lastIndex: Int
        get() = if (dataList == null) 0 else dataList.size - 1

    protected abstract val adItemIndex: Int

    /**
     * 默认返回 Integer.MAX_VALUE - 1。
     *
     *
     * 可重载此方法以获取最大的 ViewType 值。
     *
     */
    protected open val maxViewType: Int
        get() = Integer.MAX_VALUE - 1

    private val flowAdapter = object : FlowAdInserter<T>() {
        override fun createAdItem(ad: Ad, options: AdOptions, position: Int): T? {
            model = createModel(ad, options, position)
            // createModel must return non-null for an ad item, since the !! throws on null.
            return model!!
        }

        override fun buildAdItem(ad: Ad, options: AdOptions): T? {
            return null
        }
    }

    init {
        adOptions?.style = if (newStyle) AdOptions.Style.FLOW_NEW else AdOptions.Style.FLOW

        // Every notifyDataSetChanged reruns insertAds with the current ad, so a newly loaded ad is
        // spliced in and a cleared one is passed as null.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (flowAdapter.insertAds(adItemIndex, getData(), ad, adOptions)) {
                    notifyDataSetChanged()
                }
            }
        })
        // With null options nothing loads here, and a later reload would throw at adOptions!!.
        if (autoReload && adOptions != null) {
            reload()
        }

        AdDismissListeners.addDismissListener(AdListenerHub.instance, closeListener)
    }

    constructor(adId: Int, newStyle: Boolean) : this(adId, true, newStyle)

    constructor(adId: Int, autoReload: Boolean = true, newStyle: Boolean = false) : this(
        AdOptions.AdOptionsBuilder(adId).build(),
        autoReload,
        newStyle
    )

    open fun setFlowPosition(flowAdapterPosition: Int) {
        flowAdapter.minPosition = flowAdapterPosition
    }

    open fun getFlowCount(): Int {
        return flowAdapter.minPosition
    }

    protected open fun onAdClosed(adView: AdView?, adItemHandler: AdItemHandler) {
        removeAds()
    }

    /**
     * Adds t to the inserter's blocked types, and addFooter removes a value from that set. Both
     * ignore null.
     */
    open fun registerModelClass(t: Any?) {
        t?.let { flowAdapter.addBlockedType(t) }
    }

    open fun addFooter(valueItem: Any?) {
        valueItem?.let { flowAdapter.removeBlockedType(valueItem) }
    }

    protected open fun createModel(ad: Ad, adOptions: AdOptions, insertAdPosition: Int): T? {
        return createModelForAd(ad, adOptions)
    }

    protected abstract fun getItemType2(position: Int): Int


    protected abstract fun createItemView(viewGroup: ViewGroup, type: Int): MvpView

    abstract override fun createPresenter(baseView: MvpView, type: Int): MvpPresenter<*, *>

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): BaseRecyclerAdapter.ViewHolder {
        val view = createView(viewGroup, type)
        return BaseRecyclerAdapter.ViewHolder(view.view, bindPresenter(view, type))
    }

    override fun createView(viewGroup: ViewGroup, type: Int): MvpView {
        return if (isSamePage(type)) {
            // The first request for an ad type creates the holder, and later requests for that
            // type return the same instance.
            adViewHolders.get(type) ?: let {
                val context = viewGroup.context
                createAdViewHolder(context).also { adViewHolders.put(type, it) }
            }
        } else {
            createItemView(viewGroup, type)
        }
    }

    open fun bindPresenter(baseView: MvpView, type: Int): MvpPresenter<*, *> {
        return if (isSamePage(type)) {
            when (baseView) {
                is AdView -> {
                    baseView.setTag(R.id.adsdk__adapter_id, sessionId)
                    adViewPresenters.get(type) ?: let {
                        AdViewPresenter(baseView).also { adViewPresenters.put(type, it) }
                    }
                }
                else -> {
                    // Any ad-range view that is not an AdView must be an AdHolder, as
                    // createAdViewHolder returns. Its inner AdView, if present, gets the session
                    // tag.
                    val adView = baseView as AdHolder
                    adView.adView?.setTag(R.id.adsdk__adapter_id, sessionId)
                    adWrapperPresenters.get(type) ?: let {
                        AdFlowPresenter(adView).also { adWrapperPresenters.put(type, it) }
                    }
                }
            }
        } else {
            createPresenter(baseView, type)
        }
    }

    protected open fun createAdViewHolder(context: Context): AdHolder {
        val instance = AdView.newInstance(context)
        return object : AdHolder {
            override fun getView(): View = instance

            override val adView: AdView
                get() = instance
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each ad row gets its own type. With the default maxViewType of 2147483646, an AdModel at
        // position 3 gets 2147483643, which isSamePage accepts because it is above 2147483546.
        return if (dataList[position] is AdModel) maxViewType - position else getItemType2(position)
    }

    /**
     * Sets released so an in-flight load is dropped when it returns, then unregisters the close
     * listener and clears the ads.
     */
    open fun release() {
        released = true
        AdDismissListeners.removeDismissListener(AdListenerHub.instance, closeListener)
        removeAds()
    }

    open fun removeAds() {
        loaded = false
        ad = null
        run {
            var i = 0
            val size = adViewHolders.size()
            // Destroys every cached ad view before the caches are emptied, so views built for the
            // old ad are not reused.
            while (i < size) {
                val viewHolder = adViewHolders.valueAt(i)
                viewHolder.adView?.destroy()
                i++
            }
        }
        adViewHolders.clear()
        adViewPresenters.clear()
        adWrapperPresenters.clear()
        flowAdapter.clear()
        // Fires the observer, which reruns insertAds now that ad is null.
        this.notifyDataSetChanged()
    }

    open fun reloadIfNeeded() {
        if (!loaded) {
            reload()
        }
    }

    open fun reload() {
        if (cachedAd != null) {
            ad = cachedAd
            loaded = true
            this.notifyDataSetChanged()
            return
        }
        // Calls made while a request is pending do nothing, and loading is reset on success or
        // error.
        if (!loading) {
            loading = true
            if (pendingRelease) {
                release()
            }
            AdManager.getInstance().loadAd(adOptions!!, object : AdLoadCallback {
                override fun onReceiveError(throwable: Throwable) {
                    loading = false
                }

                override fun onAdLoaded(ads: MutableList<AdItemHandler>) {
                    loading = false
                    // release was called during the load, so the result is dropped and cleanup
                    // runs again.
                    if (released) {
                        release()
                    } else {
                        loaded = true
                        // Only the first handler's ad is used.
                        ad = ads[0].ad
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * viewType 是否落在广告 ViewType 的区间内。
     */
    protected fun isSamePage(viewType: Int): Boolean {
        // Ad types lie in the batchSize values ending at maxViewType, so this holds for ad
        // positions 0 to batchSize - 1 whatever maxViewType is.
        return viewType <= maxViewType && viewType > maxViewType - batchSize
    }

    @Deprecated("")
    protected abstract fun createModelForAd(ad: Ad, adOptions: AdOptions): T?
}
