/*
 * Loads one we-media account by the id given at construction and delivers the parsed WeMedia
 * object to the callback.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback

/**
 * 自媒体详情
 */
class WeMediaInfoRequester(private val weMediaId: Long) : McbdCacheRequester<WeMedia>() {

    override fun initURL(): String {
        return "/api/open/v3/audio/get-we-media.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        params["weMediaId"] = weMediaId.toString()
    }

    override fun request(callback: McbdRequestCallback<WeMedia>?) {
        // A plain Class is enough here because WeMedia is not generic, unlike the list responses
        // that need a TypeReference.
        sendRequest(McbdRequestListener(callback, WeMedia::class.java))
    }
}
