/*
 * Loads one Toutiao feed ad sized from the ad options and passes the ad or the failure to the
 * loader callback. It wraps the result in a ToutiaoViewHandler, which does nothing on bind or
 * unbind. ToutiaoReforgeHandler finds the loaded ad through that handler's type and registers its
 * pre-draw hook.
 */
package toutiao

import android.support.annotation.RestrictTo
import android.view.View

import ad.widget.Size
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.flow.ImageTextUIConfig
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.load.ThirdData
import cn.callalin.android.sdk.priv.item.third.load.ThirdData2
import cn.callalin.android.sdk.priv.item.third.load.ThirdLoadCallback
import debug.log.AdLogBuilder
import load.base.ThirdLoaderBase
import toutiao.feed.FeedAdCallback
import toutiao.feed.ToutiaoFeedAd
import toutiao.feed.ToutiaoFeedLoader
import toutiao.init.ToutiaoSdkHolder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoThirdLoader() : ThirdLoaderBase<ToutiaoFeedAd, ToutiaoMultiImageConfig>() {

    /**
     * thirdData is public so that ToutiaoReforgeHandler can reach the feed ad once it finds this
     * handler in the pool.
     */
    class ToutiaoViewHandler(val thirdData: ThirdData<ToutiaoFeedAd>) : ThirdData2() {

        override fun bindView(view: View) {
            // do nothing
        }

        override fun unbindView(view: View) {
            // do nothing
        }
    }


    /**
     * Returning this named type instead of an anonymous object lets the reforge handler's type
     * check match.
     */
    override fun createViewHandler(data: ThirdData<ToutiaoFeedAd>): ThirdData2 {
        return ToutiaoViewHandler(data)
    }

    override fun requestData(adOptions: AdOptions, adItem: AdItem, config: ToutiaoMultiImageConfig, callback: ThirdLoadCallback<ToutiaoFeedAd>) {
        // Width and height come from ImageTextUIConfig for these options, and the same values are
        // both logged and passed to the feed request.
        val imageSize: Size = ImageTextUIConfig.createSize(adOptions)

        AdLogBuilder.create()
                .setTag(ToutiaoSdkHolder.sdkName)
                .setLog("load ad with:" + imageSize.width + "x" + imageSize.height)
                .flush()

        val loader = ToutiaoFeedLoader()
        // appId and secondId are forced non-null, so a config that lacks either throws before the
        // feed request. ToutiaoLoadStrategy only calls this after isValid() passes.
        loader.loadFeed(config.appId!!, config.secondId!!, imageSize.width, imageSize.height, object : FeedAdCallback {
            override fun onFeedLoaded(feedAd: ToutiaoFeedAd) {
                // The feed ad and its adData go to the callback as separate arguments, and errors
                // are forwarded with their message unchanged.
                callback.onSuccess(feedAd, feedAd.adData)
            }

            override fun onFeedError(e: Exception, msg: String?) {
                callback.onError(e, msg)
            }
        })
    }

    override fun getProxySdkName(): String {
        return ToutiaoSdkHolder.sdkVersion
    }

    /**
     * The display name used for logging is kept separate from the version string that
     * getProxySdkName returns.
     */
    override val logName: String
        get() = ToutiaoSdkHolder.displayName
}
