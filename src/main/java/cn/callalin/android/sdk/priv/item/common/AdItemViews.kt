/*
 * Turns an item creation request into views for each ad item: buildItemViews wraps items in
 * CustomViewItem providers whose createView calls createItemView. That method builds an
 * AdItemHandler when ad, item and options are all present, tries the options' custom factory,
 * falls back to a layout chosen by DisplayConfigs with a ComponentContainer wired to it, and then
 * lets ChainReforgeHandler replace the view. A blurred background can be loaded on a task manager
 * thread and posted back.
 */
package cn.callalin.android.sdk.priv.item.common

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.adview.CustomViewItem
import cn.callalin.android.sdk.priv.item.adview.ReleasableViewHolder
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import debug.log.AdLogBuilder
import chain.ChainReforgeHandler
import ad.config.DisplayConfigs

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdItemViews {

    /**
     * Returns an empty list when the build model or its ad is null; otherwise one entry per item,
     * indexed by position, each carrying its own show duration.
     */
    fun buildItemViews(request: AdItemCreateRequest, releaseHolder: ReleasableViewHolder): List<CustomViewItem> {
        val result = ArrayList<CustomViewItem>()

        if (request.buildModel?.ad != null) {
            val list = request.buildModel?.ad?.list ?: ArrayList()
            for ((index, adItem) in list.withIndex()) {
                // createItemView runs only when the provider's createView is invoked, not while
                // the list is built.
                val customItem = CustomViewItem(object : AdView.ViewProvider() {
                    override fun createView(): View {
                        return AdItemViews.createItemView(request, adItem)
                    }
                }, releaseHolder, index, AdView.AdItemInfo(adItem))
                customItem.showDurationMs = adItem.itemShowDurationMs
                result.add(customItem)
                // A flat view only shows the first item; the grid shows every item in one view
                if (request.adOptions?.style?.isFlatView == true || request.adOptions?.style?.isDynamicLayout == true) {
                    break
                }
            }
        }

        return result
    }

    /**
     * A null item still yields a view: the handler is null, so the custom factory is skipped, the
     * default view gets no DisplayParam, and reforging is skipped.
     */
    fun createItemView(request: AdItemCreateRequest, item: AdItem?): View {
        val adItemHandler = createHandler(request, item)

        var adItemView = createCustomView(request.context, adItemHandler)
        if (adItemView == null) {
            adItemView = createDefaultView(request, adItemHandler)
        }

        if (item != null) {
            // Only a HANDLED result replaces the view; any other type keeps the view built above.
            val chainResult = ChainReforgeHandler().reforge(adItemView, request, item)
            if (chainResult.type == ReforgeType.HANDLED) {
                return chainResult.view
            }
        }

        return adItemView
    }

    private fun createHandler(request: AdItemCreateRequest, item: AdItem?): AdItemHandler? {
        var adItemHandler: AdItemHandler? = null
        val ad = request.buildModel?.ad
        val adOptions = request.adOptions

        if (ad != null && item != null && adOptions != null) {
            adItemHandler = AdItemHandler(ad, item, adOptions)
        }
        return adItemHandler
    }

    /**
     * Returns null when there is no handler, no factory, the factory returns null, or setup
     * throws; exceptions are logged against the handler and the caller then falls back to the
     * default view.
     */
    private fun createCustomView(context: Context, handler: AdItemHandler?): AdItemView? {
        var customItem: AdItemView? = null
        if (handler != null) {
            val factory = handler.adOptions.adItemCustomFactory
            if (factory != null) {
                try {
                    customItem = factory.createAdItemView(context, handler, handler.adOptions)
                    if (customItem != null) {
                        customItem.setUpAdParams(
                                customItem.context,
                                handler.ad,
                                handler.adItem,
                                handler,
                                handler.adOptions)
                    }
                } catch (e: Exception) {
                    customItem = null
                    AdLogBuilder()
                            .setAdItemHandler(handler)
                            .error()
                            .setError(e)
                            .flush()
                }

            }
        }
        return customItem
    }

    private fun createDefaultView(request: AdItemCreateRequest, handler: AdItemHandler?): AdItemView {
        val itemView = AdItemView(request.context)
        // DisplayConfigs picks the layout, extra component classes and blur flag; a layoutResId of
        // 0 means nothing is inflated into the AdItemView before components are set up.
        val config = DisplayConfigs.select(handler?.ad, handler?.adItem, handler?.adOptions)
        if (config.layoutResId != 0 ) {
            // Passing itemView as the parent attaches the inflated layout as its children.
            LayoutInflater.from(AdGlobals.context).inflate(config.layoutResId, itemView)
        }
        val container = ComponentContainer()
        // The container is bound even without a handler, but setUp runs only when one exists, so a
        // view without a handler has no components.
        itemView.bind(container)
        if (handler != null) {
            container.setUp(DisplayParam(request.adViewInnerId, itemView, handler.ad, handler.adItem, handler.adOptions,
                    false, 0, 0),
                    config.displayComponent)
        }
        if (config.blurImage) {
            loadBlurBackground(itemView, handler)
        }
        return itemView
    }

    private fun loadBlurBackground(itemView: AdItemView, handler: AdItemHandler?) {
        // The cached bitmap is read on a task manager thread and the background is set through
        // AdGlobals.tool.post; a missing handler or first image ends the task silently, and
        // exceptions are only printed.
        AdGlobals.taskManager.execute {
            try {
                val image = handler?.firstImage?.image ?: return@execute
                val bitmap = AdGlobals.imageLoader.getCachedBitmap(image, null)
                AdGlobals.tool.post {
                    itemView.background = BitmapDrawable(itemView.context.resources, bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
