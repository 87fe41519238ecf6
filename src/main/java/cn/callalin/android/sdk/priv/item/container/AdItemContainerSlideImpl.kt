/*
 * Shows ad items as pages of a vertical pager. The constructor builds item views from the request
 * into infoList, and a PagerAdapter serves pages straight from that list, detaching each view from
 * any old parent first. A page-change listener keeps the scrolling flag and passes selections to
 * the page listener. Callers advance with scrollToNext, which wraps from the last item to the
 * first, and read each item's show time through getItemDelay. updateView rebuilds the children
 * from infoList and must follow any change to the list; release empties the list and drops the
 * request.
 */
package cn.callalin.android.sdk.priv.item.container

import ad.util.AdUtils
import android.support.annotation.RestrictTo
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem
import cn.callalin.android.sdk.priv.item.adview.ReleasableViewHolder
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.item.common.AdItemViews

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdItemContainerSlideImpl(request: AdContainerCreateRequest) : VerticalViewPager(request), AdContainer {

    private var pageListener: AdView.PageListener? = null
    private var scrolling: Boolean = false // 只有动画状态下为true，其它情况下为false
    /**
     * The only source of pages: the adapter's count and instantiateItem both read this list.
     */
    private val infoList = mutableListOf<CustomViewItem>()
    private val touchListener = TouchStateListener()
    private val adItemPool = ReleasableViewHolder()

    override fun getItems() = infoList

    init {
        setOnTouchListener(touchListener)

        // Items go in with refresh false because updateView uses adapter!!, which is not assigned
        // until below; the single updateView at the end of init does the rebuild.
        AdItemViews.buildItemViews(AdItemCreateRequest(request), adItemPool)
                .forEach { addItem(it, false) }

        adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Reuses the view the item already holds and only creates one when there is none.
                val view = infoList[position].run { customView ?: createView() }
                // An Android view can have only one parent, and addView throws if it still has
                // one, so the view is detached first.
                view.parent?.run {
                    (this as ViewGroup).removeView(view)
                }

                container.addView(view)

                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {

            }

            override fun isViewFromObject(view: View, item: Any): Boolean {
                // instantiateItem returns the page view itself, so a page matches only its own
                // view.
                return view == item
            }

            override fun getCount() = infoList.size
        }

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // True only while the page sits between positions, so a settled page (or one laid
                // out at width 0, whose offset is NaN) reports not scrolling.
                scrolling = positionOffset > 0f
            }

            override fun onPageSelected(position: Int) {
                pageListener?.onPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Only a positive configured duration replaces the pager's default; a missing value or 0
        // leaves it.
        if ((request.adOptions?.adItemScrollDurationMs?:0) > 0) {
            setScrollDuration(request.adOptions?.adItemScrollDurationMs?:0)
        }

        updateView()
    }


    override fun isTouching(): Boolean {
        return touchListener.isTouching
    }

    override fun isScrolling(): Boolean {
        return scrolling
    }

    override fun scrollToNext() {
        if (infoList.size != 0) {
            // Wraps around: with 3 items, page 2 goes to 0 and page 1 goes to 2.
            setCurrentItem(if (currentItem == infoList.size - 1) 0 else currentItem + 1)
        }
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

    override fun updateView() {
        // Children are rebuilt from scratch on each call, so items removed from infoList disappear
        // too.
        removeAllViews()

        for (item in infoList) {
            val child = item.createView()
            child.parent?.let {
                (it as ViewGroup).removeView(child)
            }
            addView(child, AdUtils.toViewPagerParams(request?.layoutParams))
        }

        // Jumps to the first page without animation before the adapter recounts.
        setCurrentItem(0, false)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The index goes straight into infoList, so it must lie in 0 until size; there is no wrapping
     * here.
     */
    override fun getItemDelay(index: Int) = infoList[index].showDurationMs

    override fun setPageListener(pageListener: AdView.PageListener) {
        this.pageListener = pageListener
    }

    override fun addItem(info: CustomViewItem, refresh: Boolean) {
        // -1: tail, -2: head, -3: not inserted here, otherwise the index
        when (info.position) {
            -1 -> infoList.add(info)
            -2 -> infoList.add(0, info)
            -3 -> Unit// do nothing
            else -> {
                // A position equal to the size appends, and a larger one is dropped silently:
                // position 5 with 3 items adds nothing.
                if (info.position <= infoList.size) {
                    infoList.add(info.position, info)
                }
            }
        }

        if (refresh)
            updateView()
    }

    override fun release() {
        // Frees the pool, then each item view that is an AdItemView, then empties the list so the
        // adapter reports 0 pages.
        adItemPool.release()
        infoList.forEach {
            (it.customView as? AdItemView)?.release()
        }
        infoList.clear()
        adapter?.notifyDataSetChanged()
        // With the request gone, getLoopCount returns -1 from then on.
        request = null
    }

    /**
     * Adjust duration of the scroll.
     */
    final override fun setScrollDuration(duration: Int) {
        AdUtils.setScrollDuration(duration, this)
    }

}
