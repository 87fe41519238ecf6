/*
 * Extends the vertical pager with an optional default-image item and a dynamic-layout item, both
 * kept in a second pool. Its addItem appends position -3 items instead of skipping them. The
 * superclass constructor's addItem calls already dispatch to this override, which only touches
 * getItems(), and that list is set up by then. getLoopCount is fixed at -1, so startup ads are not
 * limited to one pass here.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem
import cn.callalin.android.sdk.priv.item.adview.ReleasableViewHolder
import cn.callalin.android.sdk.priv.item.common.AdItemCreateRequest
import cn.callalin.android.sdk.priv.item.common.AdItemViews

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FadeContainerSlideImpl(request: AdContainerCreateRequest) : AdItemContainerSlideImpl(request) {
    /**
     * Holds the views of the items added in this init, apart from the superclass pool.
     */
    private val adItemPool2 = ReleasableViewHolder()

    class DefaultImageItem(private val itemRequest: AdItemCreateRequest) : AdView.ViewProvider() {
        override fun createView() = AdItemViews.createItemView(itemRequest, null)
    }

    init {
        // 展示默认图
        val empty = AdItemCreateRequest.create(request)
        if ((empty.adOptions?.defaultImageId?:0) > 0) {
            val defaultImageItem = DefaultImageItem(empty)
            // The refresh is safe because the superclass init has already assigned the adapter
            // that updateView uses.
            addItem(CustomViewItem(defaultImageItem, adItemPool2, -3), true)
        }

        if (request.dynamicLayout) {
            addItem(CustomViewItem(object : AdView.ViewProvider() {
                override fun createView(): View {
                    return AdItemViews.createItemView(AdItemCreateRequest(request), null)
                }
            }, adItemPool2, -3), true)
        }
    }

    override fun release() {
        super.release()
        // Frees the second pool after the superclass has released the items and cleared the list.
        adItemPool2.release()
        request = null
    }

    override fun getLoopCount() = -1

    override fun addItem(info: CustomViewItem, refresh: Boolean) {
        // -1: tail, -2: head, -3: tail, otherwise the index
        when (info.position) {
            -1 -> getItems().add(info)
            -2 -> getItems().add(0, info)
            -3 -> getItems().add(info)
            else -> {
                if (info.position <= getItems().size) {
                    getItems().add(info.position, info)
                }
            }
        }

        if (refresh) {
            updateView()
        }
    }
}
