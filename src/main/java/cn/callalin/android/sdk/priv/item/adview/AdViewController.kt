package cn.callalin.android.sdk.priv.item.adview

import android.support.annotation.RestrictTo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicatorImpl
import cn.callalin.android.sdk.priv.item.container.AdContainer
import cn.callalin.android.sdk.priv.item.container.AdContainerCreateRequest
import cn.callalin.android.sdk.priv.item.container.AutoLoopController
import cn.callalin.android.sdk.priv.item.container.ContainerFactory
import cn.callalin.android.sdk.priv.logic.listener.AdEventCenter
import cn.callalin.android.sdk.priv.logic.load.BuildModel

@RestrictTo(value = [RestrictTo.Scope.LIBRARY])
internal class AdViewController(private val adView: AdView) {
    var currentItemIndex: Int = 0
    private var adViewInnerId: Long = 0
    private var itemContainer: AdContainer? = null
    private var itemManager: AutoLoopController? = null
    private var indicatorView: View? = null
    private var adLifeState: AdLifeState? = null
    private var pageListener: AdView.PageListener? = null
    private var indicatorPageListener: AdView.PageListener? = null
    var adLoadResult: BuildModel? = null
    private var bannerAdIndicator: BannerAdIndicator? = null
    private val customViews = ArrayList<CustomViewItem>()
    private val releasableViews = ReleasableViewHolder()
    var isDynamicLayout: Boolean = false
    var isForeverLoop: Boolean = false
    var isRequestNotIntercept = true

    /**
     * Null until rebuildItemContainer has created a container.
     */
    val itemList: MutableList<CustomViewItem>?
        get() = if (itemContainer == null) {
            null
        } else itemContainer!!.getItems()

    init {
        this.adLifeState = AdLifeState.INITIAL
    }

    /**
     * Only stores the values. Nothing is rebuilt until rebuildItemContainer is called.
     */
    fun updateState(adViewInnerId: Long = 0L, adViewState: AdLifeState, adLoadResult: BuildModel?) {
        this.adViewInnerId = adViewInnerId
        this.adLifeState = adViewState
        this.adLoadResult = adLoadResult
    }

    fun create() {
        bannerAdIndicator = BannerAdIndicatorImpl()
    }

    /**
     * Restarts looping on the existing container with newAd = false, so currentItemIndex is kept.
     * Does nothing if no container was built yet.
     */
    fun resume() {
        switchItemContainer(itemContainer, false)
    }

    fun pause() {
        if (itemManager != null) {
            itemManager!!.pause()
        }
    }

    fun destroy() {
        reset()

        pageListener = null
        indicatorPageListener = null
        bannerAdIndicator = null
        releasableViews.release()
    }

    /**
     * customViews is left intact, so the next rebuild adds them back.
     */
    fun reset() {
        if (itemManager != null) {
            itemManager!!.stop()
        }
        itemManager = null

        if (itemContainer != null) {
            itemContainer!!.release()
        }

        if (itemList != null) {
            itemList!!.clear()
        }
    }

    /**
     * The old loop is stopped before a new controller is made, so two loops never advance pages at
     * the same time.
     */
    private fun switchItemContainer(newItemContainer: AdContainer?, newAd: Boolean) {
        if (newItemContainer == null) {
            return
        }

        if (itemManager != null) {
            itemManager!!.stop()
        }

        setupIndicator(newAd)

        itemManager = AutoLoopController(newItemContainer)
        itemManager!!.loopListener = object : AutoLoopController.LoopListener {
            override fun onLoop(autoLoop: AutoLoopController, index: Int) {
                // Ignores callbacks from a controller that has since been replaced.
                if (autoLoop === itemManager) {
                    if (pageListener != null) {
                        pageListener!!.onPageChanged(index)
                    }
                    if (indicatorPageListener != null) {
                        indicatorPageListener!!.onPageChanged(index)
                    }
                }
            }
        }
        itemManager!!.start()
    }

    fun setBannerAdIndicator(bannerAdIndicator: BannerAdIndicator?) {
        this.bannerAdIndicator = bannerAdIndicator
        rebuildItemContainer()
    }

    private fun setupIndicator(newAd: Boolean) {
        if (newAd) {
            currentItemIndex = 0
        }

        // Nothing is set up until both a load result and an indicator exist.
        if (adLoadResult == null || bannerAdIndicator == null) {
            // 未完成初始化
            return
        }

        if (adLoadResult!!.adOptions!!.isAdDotGone) {
            // 禁止显示指示器
            return
        }

        val itemCount = itemContainer?.getItems()?.size ?: 0
        // With a single page, or none, no indicator is shown.
        if (itemCount <= 1) {
            // 小于等于一屏不显示
            return
        }

        // Removes the previous indicator so the AdView never holds two.
        if (indicatorView != null) {
            adView.removeView(indicatorView)
        }

        if (bannerAdIndicator != null) {
            bannerAdIndicator!!.setup(adView.context, adLoadResult!!.adOptions, itemCount)
        }

        indicatorPageListener = object : AdView.PageListener {
            override fun onPageChanged(index: Int) {
                currentItemIndex = index
                if (CollectionUtils.isNotEmpty(itemList)) {
                    if (index >= itemList!!.size) {
                        throw RuntimeException("不可能！！！")
                    }
                    if (bannerAdIndicator != null) {
                        bannerAdIndicator!!.setCurrentItem(index,
                                itemList!![index].itemListener)
                    }
                } else {
                    if (bannerAdIndicator != null) {
                        bannerAdIndicator!!.setCurrentItem(index, null)
                    }
                }
                // Only indices inside the ad list are reported as shown. Pages beyond it, such as
                // extra custom views, are not reported.
                if (adLoadResult != null && currentItemIndex < adLoadResult!!.ad!!.list!!.size) {
                    AdEventCenter.setAsShown(adLoadResult!!.ad!!,
                            adLoadResult!!.ad!!.list!![currentItemIndex],
                            currentItemIndex)
                }
            }
        }

        indicatorView = bannerAdIndicator!!.view
        if (indicatorView != null) {
            indicatorView!!.id = R.id.adsdk__ad_view_indicator
            val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (bannerAdIndicator!!.location === BannerAdIndicator.Location.BELOW_AD_VIEW) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.adsdk__ad_view_container)
            } else if (bannerAdIndicator!!.location === BannerAdIndicator.Location.ALIGN_AD_VIEW_BOTTOM_RIGHT) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.adsdk__ad_view_container)
            } else if (bannerAdIndicator!!.location === BannerAdIndicator.Location.ALIGN_AD_VIEW_BOTTOM_CENTER) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.adsdk__ad_view_container)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.adsdk__ad_view_container)
                bannerAdIndicator!!.setGravity(Gravity.CENTER)
            } else if (bannerAdIndicator!!.location === BannerAdIndicator.Location.ALIGN_AD_VIEW_TOP) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.adsdk__ad_view_container)
            }
            // Every location also aligns left and right, so the indicator spans the container's
            // width.
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.adsdk__ad_view_container)
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.adsdk__ad_view_container)
            adView.addView(indicatorView, layoutParams)
        }

        val customViews = itemList

        if (CollectionUtils.isNotEmpty(customViews)) {
            // Clamps to the last item. For example, index 4 with 3 items becomes 2.
            if (currentItemIndex >= customViews!!.size) {
                currentItemIndex = if (customViews == null) -1 else customViews.size - 1
            }
            if (bannerAdIndicator != null) {
                bannerAdIndicator!!.setCurrentItem(currentItemIndex,
                        customViews[currentItemIndex].itemListener)
            }
        } else {
            if (bannerAdIndicator != null) {
                bannerAdIndicator!!.setCurrentItem(0, null)
            }
        }

        val style = if (adLoadResult == null)
            null
        else
            if (adLoadResult!!.ad == null) null else adLoadResult!!.ad!!.adStyle()
        // Scroll-style ads keep the indicator in the layout but make it invisible.
        if (style != null && style.typeScroll()) {
            if (bannerAdIndicator != null) {
                val view = bannerAdIndicator!!.view
                if (view != null) {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    fun clearCustomViews() {
        customViews.clear()
        rebuildItemContainer()
    }

    /**
     * Re-adds custom views the new container lacks, matched by CustomViewItem.equals (position and
     * provider). Only the last one passes true. For three missing items the flags are false,
     * false, true.
     */
    private fun addMissingCustomViews(container: AdContainer?) {
        if (container == null) {
            return
        }

        val missingViews = ArrayList<CustomViewItem>()
        for (item in customViews) {
            if (!container.getItems().contains(item)) {
                missingViews.add(item)
            }
        }

        var i = 0
        for (item in missingViews) {
            container.addItem(item, i == missingViews.size - 1)
            i++
        }
    }

    @RestrictTo(value = [RestrictTo.Scope.LIBRARY])
    fun rebuildItemContainer() {
        val container: AdContainer?
        val request: AdContainerCreateRequest
        if (itemContainer != null) {
            itemContainer!!.release()
        }

        // Uses the AdView's current measured size, which is 0 before the first layout pass.
        request = AdContainerCreateRequest(
                isDynamicLayout,
                adView.context,
                adView.layoutParams,
                if (adLoadResult == null) null else adLoadResult!!.adOptions,
                adView.measuredWidth,
                adView.measuredHeight,
                adViewInnerId,
                isRequestNotIntercept,
                isForeverLoop,
                adLoadResult)

        container = ContainerFactory.createContainer(request)

        itemContainer = container

        addMissingCustomViews(container)
        attachContainerToAdView(container)

        switchItemContainer(container, true)
    }

    private fun attachContainerToAdView(container: AdContainer?) {
        adView.removeAllViews()
        // The container is treated as both a View and a ViewGroup.
        val containerView = container as View?
        if (containerView != null) {
            var hasMatch = false
            for (i in 0 until (containerView as ViewGroup).childCount) {
                val childAt = containerView.getChildAt(i)
                // If any child is MATCH_PARENT wide, the container is attached MATCH_PARENT wide;
                // otherwise it wraps its content.
                if (childAt.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT)
                    hasMatch = true
                if (childAt is ViewGroup) {
                    // 这里自适应父容器
                    if (childAt.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        if (null != childAt.layoutParams) {
                            val lp = childAt.layoutParams
                            // MATCH_PARENT-high child groups get the AdView's measured height. If
                            // it is not measured yet (0), they fall back to WRAP_CONTENT.
                            lp.height = adView.measuredHeight
                            if (lp.height == 0)
                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            childAt.layoutParams = lp
                        }

                    }
                }

            }
            val layoutParams = RelativeLayout.LayoutParams(if (hasMatch)
                ViewGroup.LayoutParams.MATCH_PARENT
            else
                ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            adView.addView(containerView, layoutParams)
        }
    }

    fun setPageListener(pageListener: AdView.PageListener) {
        this.pageListener = pageListener
    }

    /**
     * A null provider is ignored. The item is always recorded in customViews, so if no container
     * exists yet it is added at the next rebuild.
     */
    fun addCustomView(viewProvider: AdView.ViewProvider?, showDurationMs: Int, alignEnd: Int, addImmediately: Boolean) {
        if (viewProvider == null) {
            return
        }
        val customViewItem = CustomViewItem(viewProvider, releasableViews, alignEnd, null)
        customViewItem.showDurationMs = showDurationMs
        customViews.add(customViewItem)
        if (itemContainer == null) {
            return
        }
        if (itemContainer != null) {
            itemContainer!!.addItem(customViewItem, addImmediately)
        }
        // A full rebuild happens only after the initial state, and only when addImmediately is
        // true.
        if (adLifeState !== AdLifeState.INITIAL && addImmediately) {
            rebuildItemContainer()
        }
    }

    fun addCustomView(viewProvider: AdView.ViewProvider, alignEnd: Int, addImmediately: Boolean) {
        // Default display time per custom view is 2000 ms.
        addCustomView(viewProvider, 2000, alignEnd, addImmediately)
    }
}
