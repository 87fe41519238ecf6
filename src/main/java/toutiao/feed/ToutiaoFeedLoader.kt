/*
 * Requests one feed ad of the given size through the SDK's AdNative. It delivers the ad to
 * FeedAdCallback wrapped in ToutiaoFeedAd, or delivers an error.
 */
package toutiao.feed

import android.support.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import toutiao.init.ToutiaoSdkHolder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoFeedLoader {
    fun loadFeed(appId: String, codeId: String, width: Int, height: Int, callback: FeedAdCallback) {
        val ttan = ToutiaoSdkHolder.getAdNative(appId)
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(width, height).setAdCount(1).build()
        // With no AdNative the callback receives an error.
        if (ttan == null) {
            // Here and on SDK errors the message argument is codeId.
            callback.onFeedError(RuntimeException("no ad native for appId:" + appId), codeId)
            return
        }
        ttan.loadFeedAd(adSlot, FeedLoadListener(callback, codeId))
    }

    class FeedLoadListener(private val callback: FeedAdCallback, private val codeId: String) : TTAdNative.FeedAdListener {

        override fun onError(i: Int, s: String) {
            callback.onFeedError(RuntimeException("code:" + i + ",message:" + s), codeId)
        }

        override fun onFeedAdLoad(list: List<TTFeedAd>?) {
            // A null or empty list is an error with a null message. Otherwise only the first ad is
            // used, since the slot asks for one.
            if (list == null || list.isEmpty()) {
                callback.onFeedError(RuntimeException("Bad data"), null)
            } else {
                callback.onFeedLoaded(ToutiaoFeedAd(list[0]))
            }
        }
    }
}
