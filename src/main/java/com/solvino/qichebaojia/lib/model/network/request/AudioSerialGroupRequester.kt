/*
 * Fetches the list of audio series groups from a fixed endpoint and passes the result, parsed as
 * an ItemListHolder of AudioSerialGroup, to the callback. The request carries no parameters and
 * the class keeps no state of its own.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.alibaba.fastjson.TypeReference

class AudioSerialGroupRequester : McbdCacheRequester<ItemListHolder<AudioSerialGroup>>() {

    override fun initURL(): String {
        return "/api/open/v3/audio/get-audio-series-group-list.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        // No params
    }

    override fun request(callback: McbdRequestCallback<ItemListHolder<AudioSerialGroup>>?) {
        sendRequest(McbdRequestListener(
            callback,
            object : TypeReference<ItemListHolder<AudioSerialGroup>>() {}.type
        ))
    }
}
