/*
 * Adapts an async ad load to view binding: on success it binds the first loaded handler's ad into
 * the view, and on failure it forwards the error.
 */
package cn.callalin.android.sdk.advert.ad

class AdViewLoadCallback<T : AdListener>(private val view: AdView?,
                                         private val adOptions: AdOptions,
                                         private val listener: T?): AdLoadCallback {

    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
        // Only index 0 is used, so an empty list throws here.
        AdManager.bindAdToView(this.view, adItemHandlers[0].originalAd, this.adOptions, this.listener)
    }

    override fun onReceiveError(t: Throwable?) {
        this.listener?.onReceiveError(t)
    }

}
