/*
 * Fills the inherited params object with the fields HttpManager.buildRequest places under
 * "common": app and device identity, client version, session token, uid, a timestamp and the
 * access key. Each call to buildParams overwrites these same properties on the same object.
 */
package com.cmcm.cmgame.api

import android.content.Context
import com.cmcm.cmgame.account.UserSessionManager
import com.cmcm.cmgame.util.AppContextProvider
import com.cmcm.cmgame.util.DeviceUtils
import com.cmcm.cmgame.util.VersionUtils
import com.google.gson.JsonObject

class CommonParams : BaseParams() {

    override fun buildParams(): JsonObject {
        val context = AppContextProvider.context
        params.addProperty("app_id", AppContextProvider.appId)
        params.addProperty("device_id", DeviceUtils.getDeviceId(context))
        params.addProperty("client_ver", VersionUtils.getVersionCode(context).toString())
        params.addProperty("client_cn", "")
        params.addProperty("client_iid", AppContextProvider.clientIid)
        params.addProperty("token", UserSessionManager.getBizToken())
        params.addProperty("uid", AppContextProvider.uid.toString())
        // The current Unix time in whole seconds, e.g. 1700000123456 ms becomes "1700000123".
        params.addProperty("echo_token", (System.currentTimeMillis() / 1000).toString())
        params.addProperty("access_key", RequestBuilder.ACCESS_KEY)
        return params
    }
}
