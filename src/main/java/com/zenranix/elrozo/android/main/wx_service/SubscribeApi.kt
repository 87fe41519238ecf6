/*
 * Asks a subscription-status endpoint, through `CacheApi`, whether the user has subscribed.
 */
package com.zenranix.elrozo.android.main.wx_service

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.config.CallalinConfig

class SubscribeApi : CacheApi() {

    companion object {
        var HOST = "https://api.example"
            private set
        var DEBUG_HOST = "https://api-test.example"
            private set
    }

    private val SUBSCRIBE_URL = "/api/open/subscribe/has-subscribe.htm"


    /**
     * `CallalinConfig.isDebug()` chooses between the debug and release hosts.
     */
    override fun getApiHost(): String = if (CallalinConfig.isDebug()) DEBUG_HOST else HOST

    override fun getSignKey(): String = "YOUR_SIGN_KEY"

    /**
     * Reads `subscribe` from the response data. Any request or parsing exception yields false.
     */
    fun hasSubscribed(): Boolean {
        return try {
            val data = httpGet(SUBSCRIBE_URL).data
            data.getBoolean("subscribe")
        } catch (e: Exception) {
            false
        }
    }


}
