/*
 * Makes a ViewPager appear endless. The data is wrapped with a copy of the last item in front and
 * a copy of the first item at the end, and once scrolling goes idle on a copy the pager jumps
 * without animation to the matching real page. The constructor installs this object as both
 * adapter and page-change listener and moves to the first real item, so subclasses only supply
 * createView. toDataIndex maps pager positions back to data indexes, which AutoLoopController uses
 * to detect the first item, and next advances while handling the wrap itself.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal abstract class LoopPagerAdapter2<T>(private val pager: ForeverViewPager, private val originDataList: List<out T>) : PagerAdapter(), ViewPager.OnPageChangeListener, Releasable {

    /**
     * Set before a programmatic jump so that the next idle callback skips one adjustment.
     */
    private var ignoreNextChange = false
    private var dataList: ArrayList<T>? = null

    private// how we know about dummy page on the last element? check SIDE_PAGE_LIMIT value
    /**
     * Pager position of the last real item: for data [0, 1, 2] wrapped to [2, 0, 1, 2, 0] it is 5
     * - 1 - 1 = 3.
     */
    val lastIndex: Int
        get() = dataList!!.size - 1 - SIDE_PAGE_LIMIT

    override fun getCount(): Int {
        return dataList!!.size
    }

    init {
        dataList = wrapData(originDataList)

        // Keeps one page on each side built, so a copy is already laid out when the pager reaches
        // it.
        pager.offscreenPageLimit = SIDE_PAGE_LIMIT
        pager.addOnPageChangeListener(this)
        pager.adapter = this

        // The adapter is set before this call, so position 1 exists when the pager moves to it.
        resetPosition()
    }

    private fun resetPosition() {
        // start position would be idx = 1
        if (hasMultiplePages(dataList)) {
            pager.setCurrentItem(SIDE_PAGE_LIMIT, false)
        }
    }

    override fun notifyDataSetChanged() {
        // Rebuilds from the same originDataList reference, so changes made to that list show up
        // here; setting the adapter again and resetting returns the pager to the first real item.
        dataList = wrapData(originDataList)
        super.notifyDataSetChanged()
        pager.adapter = this
        resetPosition()
    }

    /**
     * We want infinitive loop here.
     * userDataList is [0, 1, 2]
     * out list should looks like [2, 0, 1, 2, 0]
     *
     * therefore the last element also first one should have 'dummy' copy to back up
     */
    private fun wrapData(userDataList: List<out T>?): ArrayList<T> {
        if (userDataList == null) throw NullPointerException("wrap fail")
        val resultList = ArrayList(userDataList)
        // A list with zero or one item stays unwrapped, so the count equals its size and no jumps
        // happen.
        if (hasMultiplePages(userDataList)) {
            val first = userDataList!![0]
            val last = userDataList[userDataList.size - 1]
            resultList.add(first)
            resultList.add(0, last)
        }
        return resultList
    }

    private fun hasMultiplePages(userDataList: List<out T>?): Boolean {
        return userDataList!!.size > 1
    }

    /**
     * When scrolling is finished we check user position
     */
    private fun handleIdle() {
        val index = pager.currentItem
        adjustPosition(index)
    }

    private fun adjustPosition(visibleItem: Int) {
        if (hasMultiplePages(dataList)) {
            if (ignoreNextChange) {
                ignoreNextChange = false
                return
            }
            var setOn = -1
            // Example with 5 wrapped pages: idle on position 0 jumps to 3, idle on position 4
            // jumps to 1; every other position is left as it is.
            if (visibleItem == 0) {
                // go to last index
                setOn = lastIndex
            } else if (visibleItem == dataList!!.size - 1) {
                setOn = SIDE_PAGE_LIMIT
            }
            if (setOn != -1) {
                ignoreNextChange = true
                pager.setCurrentItem(setOn, false)
            }
        }
    }

    operator fun next() {
        if (hasMultiplePages(dataList)) {
            val i = pager.currentItem + 1
            // Rather than landing on the trailing copy, the pager jumps to position 0, which also
            // shows the last item, and then moves to position 1, the first item; the flag stops
            // the next idle callback from treating position 0 as a wrap.
            if (i == dataList!!.size - 1) {
                ignoreNextChange = true
                pager.setCurrentItem(0, false)
                pager.currentItem = 1
            } else {
                pager.currentItem = i
            }
        }
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    /**
     * @param position  index from 0 to dataList.size
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val supposedPosition = toDataIndex(position)

        // The wrapped element is used for the content, while the data index and the raw pager
        // position go to the subclass.
        val view = createView(dataList!![position], supposedPosition, position)

        val parent = view.parent
        // The copies hold the same items as real pages, so createView may return a view that is
        // already attached; it is detached first because addView throws for a child that already
        // has a parent.
        if (parent != null) {
            (parent as ViewGroup).removeView(view)
        }

        container.addView(view)

        return view
    }

    fun toDataIndex(position: Int): Int {
        val supposedPosition: Int
        if (position == 0 && hasMultiplePages(dataList)) {
            // Example with 5 wrapped pages: 0 maps to 2, 4 maps to 0, and 1 to 3 map to 0 to 2;
            // with a single item, position 0 falls to the next branch and maps to 0.
            supposedPosition = dataList!!.size - 1 - SIDE_PAGE_LIMIT - 1  // we count dummy pages also
        } else if (position == dataList!!.size - 1) {
            supposedPosition = 0
        } else {
            supposedPosition = position - 1
        }
        return supposedPosition
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    abstract fun createView(item: T, index: Int, position: Int): View

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handleIdle()
        }
    }

    /**
     * Walks the wrapped list, so with several items the first and last items are the copied ones
     * and each gets release twice.
     */
    override fun release() {
        if (dataList != null) {
            for (item in dataList!!) {
                if (item is Releasable) {
                    item.release()
                }
            }
        }
    }

    companion object {

        /**
         * How much side pages we need to keep in advance. 1 Means we have next
         * and previous page
         */
        private const val SIDE_PAGE_LIMIT = 1
    }
}
