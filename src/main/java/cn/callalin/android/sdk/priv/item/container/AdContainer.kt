package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdContainer : Releasable {

    val currentItem: Int

    val items: List<CustomViewItem>

    /**
     * 0 disables auto looping and a negative value loops without limit.
     */
    val loopCount: Int

    val isTouching: Boolean

    val isScrolling: Boolean

    /**
     * Returning 0 reuses the last nonzero delay.
     */
    fun getItemDelay(position: Int): Int

    fun addItem(customViewItem: CustomViewItem, refresh: Boolean)

    fun scrollToNext()

    fun enableVerticalMode()

    fun setPageListener(pageListener: AdView.PageListener)

    fun setScrollDuration(duration: Int)

    fun updateView()
}
