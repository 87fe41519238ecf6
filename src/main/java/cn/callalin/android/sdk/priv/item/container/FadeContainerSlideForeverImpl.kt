/*
 * Shows ad items in an endlessly looping pager. infoList holds the items, and a LoopPagerAdapter2
 * built over that list makes each page's view from its item and maps pager positions back to list
 * indexes. Init adds an optional default-image item, builds the adapter and listener, applies the
 * scroll duration, then appends a dynamic-layout item with a refresh. scrollToNext hands the
 * advance to the loop adapter, and getItemDelay translates the pager index through it, so both
 * need updateAdapter to have run first.
 */
package cn.callalin.android.sdk.priv.item.container

import ad.util.AdUtils
import android.support.annotation.RestrictTo
import android.support.v4.view.ViewPager
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem
import cn.callalin.android.sdk.priv.item.adview.ReleasableViewHolder
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.item.common.AdItemViews

/**
 * 无缝滑动的自定义轮播器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FadeContainerSlideForeverImpl(request: AdContainerCreateRequest) : ForeverViewPager(request), AdContainer {
    private var pageListener: AdView.PageListener? = null
    private var loopAdapter: LoopPagerAdapter2<CustomViewItem>? = null
    private var scrolling: Boolean = false // 只有动画状态下为true，其它情况下为false
    private val infoList = mutableListOf<CustomViewItem>()
    private val touchListener = TouchStateListener()
    /**
     * Holds the views that item providers create here, so that release can free them together.
     */
    private val adItemPool = ReleasableViewHolder()

    override fun getItems() = infoList

    init {
        setOnTouchListener(touchListener)

        loadDefaultImage()

        updateAdapter()

        if ((request.adOptions?.adItemScrollDurationMs?:0) > 0) {
            setScrollDuration(request.adOptions?.adItemScrollDurationMs?:0)
        }

        // Added after updateAdapter, so the refresh in addItem reaches a loop adapter that already
        // holds infoList.
        if (request.dynamicLayout) {
            addItem(CustomViewItem(object : AdView.ViewProvider() {
                override fun createView(): View {
                    return AdItemViews.createItemView(AdItemCreateRequest(request), null)
                }
            }, adItemPool, -3), true)
        }

        updateView()
    }

    /**
     * Provides the default-image page by creating a fresh item view from the item request each
     * time it is asked.
     */
    class DefaultImageItem(private val itemRequest: AdItemCreateRequest) : AdView.ViewProvider() {
        override fun createView() = AdItemViews.createItemView(itemRequest, null)
    }

    private fun loadDefaultImage() {
        // Copied to a local so the null check below can smart-cast it.
        val request = request
        val defaultImgId = request?.adOptions?.defaultImageId ?: 0
        // The id is checked on the container request and again on the item request built from it,
        // and the item is added only when both are positive; -3 appends it to the tail here.
        if (defaultImgId > 0 && request != null) {
            val itemRequest = AdItemCreateRequest(request)
            val defaultImageId = itemRequest.adOptions?.defaultImageId ?: 0
            if (defaultImageId > 0) {
                addItem(CustomViewItem(DefaultImageItem(itemRequest), adItemPool, -3), false)
            }
        }
    }

    private fun updateAdapter() {
        // Gets infoList itself as its items and builds each page by calling the item's createView.
        loopAdapter = object : LoopPagerAdapter2<CustomViewItem>(this@FadeContainerSlideForeverImpl, getItems()) {
            override fun createView(item: CustomViewItem, index: Int, position: Int): View {
                return item.createView()
            }
        }

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                scrolling = positionOffset > 0f // NaN at width 0 is no scroll
            }

            override fun onPageSelected(position: Int) {
                // Passes the pager's raw position, which has not gone through toDataIndex.
                pageListener?.onPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun isTouching(): Boolean {
        return touchListener.isTouching
    }



    override fun scrollToNext() {
        if (infoList.size != 0) {
            // The loop adapter picks the next page; the !! relies on updateAdapter having run in
            // init.
            loopAdapter!!.next()
        }
    }

    override fun isScrolling(): Boolean {
        return scrolling
    }

    override fun getLoopCount(): Int {
        // Gives 1 when the built ad's logic model reports startup, and -1 otherwise, including
        // when the request or model is missing.
        var loopCount = -1
        request?.buildModel?.ad?.adLogicModel?.apply {
            if (isStartup()) {
                // 开屏广告只显示一次
                loopCount = 1
            }
        }
        return loopCount
    }

    override fun setPageListener(pageListener: AdView.PageListener) {
        this.pageListener = pageListener
    }

    override fun updateView() {
        removeAllViews()
        // The pages are the loop adapter's, each made anew: a view added here outside it would be
        // measured but never laid out, and ask for a layout on every frame.
        loopAdapter?.notifyDataSetChanged()
    }

    override fun addItem(info: CustomViewItem, refresh: Boolean) {
        // -1: tail, -2: head, -3: tail, otherwise the index
        when (info.position) {
            -1 -> infoList.add(info)
            -2 -> infoList.add(0, info)
            -3 -> infoList.add(info) // add to tail
            else -> {
                // A position equal to the size appends, and a larger one is dropped silently.
                if (info.position <= infoList.size) {
                    infoList.add(info.position, info)
                }
            }
        }

        if (refresh) {
            // A refresh notifies the pager's adapter and then the loop adapter through updateView.
            adapter!!.notifyDataSetChanged()
            updateView()
        }
    }

    override fun release() {
        // Frees this pool, then the superclass, then each AdItemView item, and empties the list
        // before the loop adapter is released.
        adItemPool.release()
        super.release()
        infoList.forEach {
            (it.customView as? AdItemView)?.release()
        }
        infoList.clear()
        loopAdapter?.release()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Adjust duration of the scroll.
     */
    override fun setScrollDuration(duration: Int) {
        AdUtils.setScrollDuration(duration, this)
    }

    /**
     * The pager index goes through loopAdapter.toDataIndex before indexing infoList, so loopAdapter
     * must be set.
     */
    override fun getItemDelay(index: Int) = infoList[loopAdapter!!.toDataIndex(index)].showDurationMs

}
