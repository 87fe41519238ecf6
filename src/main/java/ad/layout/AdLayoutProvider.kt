/*
 * Inflates one layout per ad item with an asynchronous inflater, waits until every callback has
 * run, then returns the views as a SubThreadLayoutResult. Each callback stores the view with its
 * display config and item id, measures it using specs built from the options, and counts down a
 * latch that the getter waits on.
 */
package ad.layout

import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import ad.config.DisplayConfigs
import ad.widget.AsyncLayoutInflater
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.ComponentContainer
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import debug.log.AdLogBuilder
import java.util.concurrent.CountDownLatch

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLayoutProvider(private val ad: Ad,
                       private val adOptions: AdOptions) : LayoutProvider {

    /**
     * Returns null when the ad has no items or its style uses dynamic layout. Otherwise the
     * calling thread blocks until countDown has been called once for each item.
     */
    override val layoutResult: SubThreadLayoutResult?
        get() {
            val adItemCount = ad.list.size
            if (adItemCount == 0) {
                return null
            }

            val adStyle = adOptions.style
            if (adStyle.isDynamicLayout) {
                return null
            }

            val layoutList = ArrayList<SubThreadLayoutInfo>()
            val startTime = System.currentTimeMillis()
            val downLatch = CountDownLatch(adItemCount)
            val inflater = AsyncLayoutInflater(AdGlobals.context)

            for (adItem in ad.list) {
                val layoutInfo = DisplayConfigs.select(ad, adItem, adOptions)
                inflater.inflate(layoutInfo.layoutResId, null, object : AsyncLayoutInflater.OnInflateFinishedListener {
                    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
                        // The callback keeps the config chosen for this item, so the view is
                        // paired with the config and id of its own item.
                        layoutList.add(SubThreadLayoutInfo(layoutInfo, view, adItem.advertId.toLong()))
                        measureView(view, adOptions, adItem)
                        // measureView catches its own errors, so this countDown is reached even
                        // when measuring fails.
                        downLatch.countDown()
                    }
                })
            }
            try {
                downLatch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // The interrupt flag is restored and no partial list is returned.
                Thread.currentThread().interrupt()
                return null
            }
            // Milliseconds from the first inflate request until the latch is released.
            val inflate = System.currentTimeMillis() - startTime
            AdLogBuilder().debug().setLog("inflate total duration:" + inflate).setAdSpaceId(adOptions.adId).flush()
            return SubThreadLayoutResult(layoutList)
        }

    private fun measureView(view: View, adOptions: AdOptions, adItem: AdItem) {
        try {
            // If the layout sets its own width, width is left unconstrained (UNSPECIFIED, size 0).
            // A MATCH_PARENT or missing width is capped at the screen width with AT_MOST.
            val fixedWidth = view.layoutParams != null && view.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
            val width = if (fixedWidth) {
                0
            } else {
                AdGlobals.context.resources.displayMetrics.widthPixels
            }
            var widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, if (fixedWidth) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.AT_MOST)
            // 0 is an UNSPECIFIED spec of size 0, so height is left free unless the ratio branch
            // applies.
            var heightMeasureSpec = 0
            if (adOptions.aspectRatio > 0 && width > 0) {
                // A positive ratio forces exact sizes when a width is known. For example, width 1080 and ratio 2.0 give
                // height 540.
                heightMeasureSpec = (width / adOptions.aspectRatio).toInt() + View.MeasureSpec.EXACTLY
                widthMeasureSpec = width + View.MeasureSpec.EXACTLY
            }

            // The same selection the inflate loop made for this item, repeated here to get its
            // display component.
            val componentType = DisplayConfigs.select(ad, adItem, adOptions).displayComponent
            val displayParam = DisplayParam(
                    ad.adLogicModel.adViewInnerId,
                    view,
                    ad,
                    adItem,
                    adOptions,
                    true,
                    widthMeasureSpec,
                    heightMeasureSpec)
            val component = ComponentContainer.createComponent(componentType, displayParam)
            component.init()
            // The component is initialised before the measure and released right after it, and it
            // receives the same specs.
            view.measure(widthMeasureSpec, heightMeasureSpec)
            component.release()

            // These fields live on the shared ad model, so each measured item overwrites them and
            // they keep the size of the last item measured.
            ad.adLogicModel.adViewWidth = view.measuredWidth
            ad.adLogicModel.adViewHeight = view.measuredHeight
        } catch (throwable: Throwable) {
            // Errors are logged per item; the caller counts down the latch afterwards.
            AdLogBuilder().setAdItem(adItem).error().setError(throwable).flush()
        }

    }
}
