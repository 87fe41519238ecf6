/*
 * Initialises the ad SDK once, on first use, and hands out the single AdNative it creates. It also
 * provides fixed display and short names and the SDK's version.
 */
package toutiao.init

import android.support.annotation.RestrictTo
import cn.callalin.android.advert_sdk.toutiao.R
import cn.callalin.android.core.config.CallalinConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ToutiaoSdkHolder {
    private fun initSdk(appId: String) {
        // hadInit is set before init, so only the first appId ever reaches the SDK. If init
        // throws, it is not retried, and getAdNative then returns null.
        if (!hadInit) {
            hadInit = true

            val appName = CallalinConfig.getContext().resources.getString(R.string.app_name)
            TTAdSdk.init(CallalinConfig.getContext(), TTAdConfig.Builder().appId(appId).useTextureView(false).appName(appName).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(false).debug(CallalinConfig.isDebug()).directDownloadNetworkType(4).supportMultiProcess(false).build())

            adNative = TTAdSdk.getAdManager().createAdNative(CallalinConfig.getContext())
        }
    }

    fun getAdNative(appId: String): TTAdNative? {
        initSdk(appId)
        return adNative
    }

    val displayName: String
        get() = "今日头条"

    val sdkName: String
        get() = "toutiao"

    val sdkVersion: String
        get() = TTAdSdk.getAdManager().sdkVersion

    private var adNative: TTAdNative? = null
    private var hadInit = false
}
