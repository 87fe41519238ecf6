/*
 * Loads a Baidu flow ad through the imported BaiduFlowLoader, sized from the ad options, and
 * adapts it to the ThirdLoaderBase hooks. requestData passes the config's appId and secondId and
 * forwards the Baidu callback to the ThirdLoadCallback. createViewHandler wraps the loaded ad so
 * that view binding and unbinding reach the ad object.
 */
package cn.callalin.android.sdk.priv.item.third.flow.baidu

import android.view.View

import app.config.AdEnvironment
import debug.log.AdLogBuilder
import advert.third.BaiduMultiImageConfig
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.flow.ImageTextUIConfig
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.item.flow.BaiduAdCallback
import cn.callalin.android.sdk.priv.item.flow.BaiduFlowAd
import cn.callalin.android.sdk.priv.item.flow.BaiduFlowLoader
import cn.callalin.android.sdk.priv.item.third.load.ThirdData
import cn.callalin.android.sdk.priv.item.third.load.ThirdData2
import cn.callalin.android.sdk.priv.item.third.load.ThirdLoadCallback
import ad.sdkinfo.SdkInfo
import load.base.ThirdLoaderBase

internal class BaiduFlowAdLoader : ThirdLoaderBase<BaiduFlowAd, BaiduMultiImageConfig>() {

    override fun createViewHandler(data: ThirdData<BaiduFlowAd>): ThirdData2 {
        return ViewEventProxy(data)
    }

    override fun requestData(adOptions: AdOptions, adItem: AdItem, config: BaiduMultiImageConfig, callback: ThirdLoadCallback<BaiduFlowAd>) {
        val size = ImageTextUIConfig.createSize(adOptions)
        AdLogBuilder.factory.create()
                .setTag(SdkInfo.getSdkName())
                .setLog("load ad with:${size.width}x${size.height}")
                .flush()
        // The !! operators throw if appId or secondId is null; reforge calls isValid first, which
        // rejects empty values for both.
        BaiduFlowLoader().loadAd(AdEnvironment.context,
                config.appId!!,
                config.secondId!!,
                size.width,
                size.height,
                CallbackForwarder(callback)
        )
    }

    /**
     * Holds the whole ThirdData but forwards bindView and unbindView only to its data, ignoring
     * proxyData.
     */
    private class ViewEventProxy(private val data: ThirdData<BaiduFlowAd>) : ThirdData2() {
        override fun bindView(view: View) {
            data.data.bindView(view)
        }

        override fun unbindView(view: View) {
            data.data.unbindView(view)
        }
    }

    /**
     * Adapts BaiduAdCallback to ThirdLoadCallback by passing each result and each error through
     * unchanged.
     */
    private class CallbackForwarder(private val callback: ThirdLoadCallback<BaiduFlowAd>) : BaiduAdCallback {
        override fun onSuccess(baiduAd: BaiduFlowAd, proxyData: ProxyData?) {
            callback.onSuccess(baiduAd, proxyData)
        }

        override fun onError(exception: Exception, msg: String?) {
            callback.onError(exception, msg)
        }
    }

    /**
     * logName uses the SDK display name, while getProxySdkName returns the SDK name that
     * requestData also uses as its log tag.
     */
    override val logName: String
        get() = SdkInfo.getDisplayName()

    override fun getProxySdkName(): String {
        return SdkInfo.getSdkName()
    }

}
