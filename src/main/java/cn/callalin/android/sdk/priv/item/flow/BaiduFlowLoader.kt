/*
 * Starts a feed request for one placement. It creates a SkyDexFeed whose results go to the given
 * BaiduAdCallback through a BaiduNativeListener, then calls makeRequest with the requested width
 * and height.
 */
package cn.callalin.android.sdk.priv.item.flow

import android.content.Context
import android.support.annotation.RestrictTo
import app.config.AdEnvironment
import com.zenranix.elrozo.android.SkyDexFeed
import com.zenranix.elrozo.android.SkyDexFeedRequestParameters

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BaiduFlowLoader {

    fun loadAd(context: Context, appId: String, placeId: String, width: Int, height: Int, listener: BaiduAdCallback) {
        AdEnvironment.log("start load with wrapper", "baidu")
        // The callback is reached only through this wrapper; loadAd itself returns nothing.
        val skyDexFeed = SkyDexFeed(context, appId, placeId, BaiduNativeListener(listener))
        skyDexFeed.makeRequest(SkyDexFeedRequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .setWidth(width)
                .setHeight(height)
                .build())
        AdEnvironment.log("makeRequest", "baidu")
    }


}
