/*
 * Receives one loaded feed ad, or an exception plus an optional message.
 */
package toutiao.feed

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface FeedAdCallback {
    fun onFeedLoaded(ad: ToutiaoFeedAd)

    fun onFeedError(exception: Exception, msg: String?)
}
