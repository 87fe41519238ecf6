/*
 * Requests recommended audio items, with the count given at construction, and passes the parsed
 * ItemListHolder of Audio to the callback. The size is sent as given, with no check for zero or
 * negative values.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.alibaba.fastjson.TypeReference

class RecommendAudioRequester(private val size: Int) : McbdCacheRequester<ItemListHolder<Audio>>() {

    override fun initURL(): String {
        return "/api/open/v3/audio/get-recommend-audio-list.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        params["size"] = size.toString()
    }

    override fun request(callback: McbdRequestCallback<ItemListHolder<Audio>>?) {
        // The anonymous TypeReference keeps the Audio element type after erasure, so the list
        // items parse as Audio objects.
        sendRequest(McbdRequestListener(
            callback,
            object : TypeReference<ItemListHolder<Audio>>() {}.type
        ))
    }
}
