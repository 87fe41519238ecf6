package cn.callalin.android.sdk.priv.tencent

import com.qq.e.comm.managers.status.SDKStatus

/**
 * sdkVersion is queried from the SDK on every access; sdkName tags the ProxyData built in
 * TencentAdData.
 */
object TencentSdkInfo {
    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    val sdkVersion: String
        get() = SDKStatus.getSDKVersion()

    /**
     * 获取sdk显示名称
     *
     * @return sdk显示名称
     */
    val displayName: String
        get() = "腾讯"

    /**
     * 获取sdk名称
     *
     * @return sdk名称
     */
    val sdkName: String
        get() = "qq"
}
