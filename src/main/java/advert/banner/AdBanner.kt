/*
 * Loads an advert for the id given at construction and shows it inside a container the caller
 * passes in. showIn sets up the options and a looping AdView, then hands both to the shared
 * AdManager along with a listener. The container is filled only when the listener reports a load,
 * and it is hidden when an error is reported.
 */
package advert.banner

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItem

class AdBanner(val adId : Long) {


  fun showIn(viewGroup: ViewGroup) {
    // toInt keeps only the low 32 bits of the Long id, so the options receive the id in Int form.
    val builder = AdOptions.AdOptionsBuilder(adId.toInt())
    builder.setAdItemFilter(ImageSizeFilter)
    builder.setHeight(400)
    // The view is created before loading starts but is attached only in onAdLoaded, so nothing new
    // appears until an ad arrives.
    val adView = AdView(viewGroup.context)
    adView.isForeverLoop = true
    AdManager.getInstance().showAdInView(adView,
        builder.build(),
        object : AdListener {
          override fun onAdDismiss() {

          }

          override fun onLeaveApp() {

          }

          override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
            viewGroup.visibility = View.VISIBLE
            // Clearing first drops whatever the container already held, such as a view from an
            // earlier showIn call, so only this ad view remains.
            viewGroup.removeAllViews()
            viewGroup.addView(adView)
          }

          override fun onReceiveError(throwable: Throwable) {
            // Nothing in this class makes the container visible again, except a later successful
            // load through onAdLoaded.
            viewGroup.visibility = View.GONE
          }
        })
  }

  private object ImageSizeFilter : AdOptions.AdItemFilter {
    override fun accept(adItem : AdItem) : Boolean {
      if (!CollectionUtils.isEmpty(adItem.allImages)) {
        for (adItemImages in adItem.allImages
          .filter { it.height == 0 || it.width == 0 }) {
          break
        }
      }
      // 目前不过滤任何广告
      return true
    }
  }

}
