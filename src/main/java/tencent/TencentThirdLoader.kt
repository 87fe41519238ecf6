/*
 * Loads one Tencent native ad through TencentFlowAdLoader for ThirdLoaderBase and passes the
 * outcome to the loader callback from the listener instead of returning it. It also supplies a
 * view handler that routes view events to the loaded ad.
 */
package tencent

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.load.ThirdData
import cn.callalin.android.sdk.priv.item.third.load.ThirdData2
import cn.callalin.android.sdk.priv.item.third.load.ThirdLoadCallback
import cn.callalin.android.sdk.priv.tencent.TencentSdkInfo
import cn.callalin.android.sdk.priv.tencent.banner.TencentAdLoadListener
import cn.callalin.android.sdk.priv.tencent.banner.TencentFlowAdLoader
import cn.callalin.android.sdk.priv.tencent.banner.TencentNativeAd
import config.qq.QqConfig
import load.base.ThirdLoaderBase

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentThirdLoader() : ThirdLoaderBase<TencentNativeAd, QqConfig>() {

    /**
     * bindView calls handleClick and unbindView calls reportExposure on the loaded ad. Both
     * dereference data.data without a null check.
     */
    override fun createViewHandler(data: ThirdData<TencentNativeAd>): ThirdData2 {
        return object : ThirdData2() {
            override fun bindView(view: View) {
                data.data.handleClick(view)
            }

            override fun unbindView(view: View) {
                data.data.reportExposure(view)
            }
        }


    }

    override fun requestData(adOptions: AdOptions, adItem: AdItem, config: QqConfig, callback: ThirdLoadCallback<TencentNativeAd>) {
        val loader = TencentFlowAdLoader()
        // appId and secondId are forced non-null, so a config that lacks either throws
        // NullPointerException before any request. TencentLoadStrategy only reaches this after
        // isValid() returns true.
        loader.loadAd(config.appId!!, config.secondId!!, object : TencentAdLoadListener {
            override fun onLoaded(data: TencentNativeAd) {
                // The ad object and its adData go to the callback as separate arguments.
                callback.onSuccess(data, data.adData)
            }

            override fun onError(e: Exception, msg: String?) {
                callback.onError(e, msg)
            }
        })
    }

    override fun getProxySdkName(): String {
        return TencentSdkInfo.sdkVersion
    }

    /**
     * The display name used for logging is kept separate from the version string that
     * getProxySdkName returns.
     */
    override val logName: String
        get() = TencentSdkInfo.displayName
}
