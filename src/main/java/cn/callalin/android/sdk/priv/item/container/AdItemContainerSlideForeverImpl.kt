/*
 * A looping ad pager. It builds item views from the creation request, keeps them in one list and
 * shows them through a loop adapter that creates each page anew from its item. A page listener
 * records whether a scroll is under way and forwards page selections to the registered
 * AdView.PageListener, and a touch listener reports whether the user is touching. With
 * scrollToNext, getItemDelay and getLoopCount these answer the AdContainer queries, and release
 * tears down loader, views, adapter and request in turn.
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

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemContainerSlideForeverImpl(request: AdContainerCreateRequest) : ForeverViewPager(request), AdContainer {

    private val infoList = mutableListOf<CustomViewItem>()
    private val touchListener = TouchStateListener()
    private val itemLoader = ReleasableViewHolder()
    private var pageListener: AdView.PageListener? = null
    private var loopAdapter: LoopPagerAdapter2<CustomViewItem>? = null

    private var scrolling: Boolean = false

    init {
        setOnTouchListener(touchListener)
        // Items are added without refresh because the adapter is only created afterwards, in
        // updateAdapter, from this same list.
        for (view in AdItemViews.buildItemViews(AdItemCreateRequest(request), itemLoader)) {
            this.addItem(view, false)
        }
        updateAdapter()
        // A duration is applied only when the options give a positive value; otherwise the pager
        // keeps its default.
        if ((request.adOptions?.adItemScrollDurationMs ?: 0) > 0) {
            setScrollDuration(request.adOptions?.adItemScrollDurationMs ?: 0)
        }
        updateView()
    }

    private fun updateAdapter() {
        loopAdapter = object : LoopPagerAdapter2<CustomViewItem>(this@AdItemContainerSlideForeverImpl, getItems()) {
            override fun createView(item: CustomViewItem, index: Int, position: Int): View {
                return viewOf(item, position)
            }

            private fun viewOf(t: CustomViewItem, position: Int): View {
                return t.createView()
            }
        }
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any offset above 0 counts as scrolling, including while settling after a swipe; a
                // pager first laid out at width 0 reports NaN, which is no scroll.
                scrolling = positionOffset > 0F
            }

            override fun onPageSelected(i: Int) {
                pageListener?.onPageChanged(i)
            }

            override fun onPageScrollStateChanged(i: Int) {

            }

        })
    }

    override fun isTouching(): Boolean {
        return touchListener.isTouching
    }

    override fun scrollToNext() {
        if (getItems().size == 0) {
            return
        }
        // The adapter exists from init onwards; with an empty list the method returns early so
        // next is never called.
        loopAdapter!!.next()
    }

    override fun isScrolling(): Boolean {
        return scrolling
    }

    override fun getLoopCount(): Int {
        // Startup ads give 1; every other ad, and a released container whose request is null,
        // gives -1.
        return if (request?.buildModel != null && request!!.buildModel!!.ad.adLogicModel.isStartup()) 1 else -1
    }

    override fun updateView() {
        removeAllViews()
        // The pages are the loop adapter's, each made anew: a view added here outside it would be
        // measured but never laid out, and ask for a layout on every frame.
        loopAdapter?.notifyDataSetChanged()
    }

    override fun setPageListener(pageListener: AdView.PageListener) {
        this.pageListener = pageListener
    }

    override fun addItem(info: CustomViewItem, refresh: Boolean) {
        // Position codes: -1 appends, -2 prepends, -3 skips the item, and any index up to the list
        // size inserts there; a larger index, or one below -3, drops the item with no error.
        if (info.position == -1) {
            getItems().add(info)
        } else if (info.position == -2) {
            getItems().add(0, info)
        } else if (info.position == -3) {
            // -3: the item is not added
        } else if (info.position <= getItems().size) {
            getItems().add(info.position, info)
        }

        if (refresh) {
            // Refreshing assumes the pager already has an adapter.
            adapter!!.notifyDataSetChanged()
            updateView()
        }
    }

    override fun getItems(): MutableList<CustomViewItem> {
        return infoList
    }

    override fun release() {
        // The request is cleared last, so afterwards getLoopCount returns -1.
        itemLoader.release()
        super.release()
        for (item in getItems()) {
            (item.customView as? AdItemView)?.release()
        }
        loopAdapter?.release()
        getItems().clear()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        request = null
    }

    override fun setScrollDuration(duration: Int) {
        AdUtils.setScrollDuration(duration, this)
    }

    override fun getItemDelay(`val`: Int): Int {
        // toDataIndex maps the pager position given to an index into the item list, so the delay
        // is the showDurationMs of the item on that page.
        return getItems()[loopAdapter!!.toDataIndex(`val`)].showDurationMs
    }
}
