package com.cmcm.cmgame.account

/**
 * 支付会话 token
 */
internal object GamePayUrls {
    // 获取 Token
    fun getPayTokenUrl(): String {
        // This host is fixed and does not depend on AppContextProvider.getBaseUrl().
        return "https://gamepay.vendor.example/v1/thirdgame/getToken"
    }
}
