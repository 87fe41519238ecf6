/*
 * Fetches the daily sign-in dialog url from the server, using the host and signing key that
 * SaturnManager supplies, and turns any failure into an empty string.
 */
package com.zenranix.elrozo.android.mine.sign_in

import cn.callalin.android.core.api.ApiClient
import saturn.SaturnManager

class SignInConfigApi : ApiClient() {

    override fun getApiHost(): String {
        return SaturnManager.getInstance().apiHost
    }

    override fun getSignKey(): String {
        return SaturnManager.getInstance().signKey
    }

    /**
     * The url field is returned only on a successful response with data; a null response, a failed
     * flag, missing data or an exception all yield "", which fails the network-url checks in
     * SignInDialogManager.
     */
    fun fetchConfigUrl(): String {
        try {
            val response = httpGet("/api/open/business/elrozo/get-daily-sign-in-config.htm")
            if (response != null && response.isSuccess && response.data != null) {
                return response.data.getString("url")
            }
        } catch (e: Exception) {
            // any failure means no sign-in url
        }
        return ""
    }
}
