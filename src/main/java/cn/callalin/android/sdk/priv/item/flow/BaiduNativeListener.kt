/*
 * Adapts SkyDexFeed's network callbacks to BaiduAdCallback. A non-empty load reports only the
 * first response, wrapped as a BaiduFlowAd and parsed by BaiduAdParser. An empty list or a failure
 * becomes onAdFailed.
 */
package cn.callalin.android.sdk.priv.item.flow

import app.config.AdEnvironment
import cn.callalin.android.core.utils.CollectionUtils
import com.zenranix.elrozo.android.SkyDexFeed
import com.zenranix.elrozo.android.SkyDexFeedNetworkResponse

class BaiduNativeListener(private val listener: BaiduAdCallback) : SkyDexFeed.SkyDexFeedNetworkListener {
    override fun onNativeLoad(nativeResponses: List<SkyDexFeedNetworkResponse>) {
        AdEnvironment.log("onNativeLoad", "baidu")
        if (CollectionUtils.isEmpty(nativeResponses)) {
            listener.onAdFailed(RuntimeException("Empty ad list"), null)
        } else {
            // Responses after the first are dropped. The parsed data passed alongside may be null
            // when parsing yields nothing.
            val response = nativeResponses[0]
            listener.onAdLoaded(BaiduFlowAd(response), BaiduAdParser(response).adData)
        }
    }

    override fun onNativeFail(arg: String) {
        AdEnvironment.log("onNativeFail", "baidu")
        // The failure text is passed both as the exception message and as the second argument.
        listener.onAdFailed(RuntimeException(arg), arg)
    }
}
