/*
 * Declares what a paging ad container exposes to its loop driver: current position, items, loop
 * count, touch and scroll state, per-item delay, advancing, vertical mode and page-change
 * callbacks, plus release through Releasable.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdContainer : Releasable {

    fun getCurrentItem(): Int

    fun getItems(): MutableList<CustomViewItem>

    fun getLoopCount(): Int

    fun isTouching(): Boolean

    fun isScrolling(): Boolean

    /**
     * AutoLoopController passes the currently shown item index here and treats a result of 0 as
     * "keep the previous delay".
     */
    fun getItemDelay(position: Int): Int

    fun addItem(customViewItem: CustomViewItem, refresh: Boolean)

    fun scrollToNext()

    fun enableVerticalMode()

    fun setPageListener(pageListener: AdView.PageListener)

    fun setScrollDuration(duration: Int)

    fun updateView()
}
