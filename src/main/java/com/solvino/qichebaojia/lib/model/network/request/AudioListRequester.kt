/*
 * Requests one page of audio items, filtered by we-media id and series id and positioned by a
 * cursor, and hands the parsed paging response to the caller's callback. All four values are fixed
 * at construction and each defaults to zero.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp
import com.alibaba.fastjson.TypeReference

class AudioListRequester(
    private val weMediaId: Long = 0,
    private val serialId: Long = 0,
    private val cursor: Long = 0,
    private val pageSize: Int = 0
) : McbdCacheRequester<GenericPagingRsp<Audio>>() {

    override fun initURL(): String {
        return "/api/open/v3/audio/get-audio-list.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        params["weMediaId"] = weMediaId.toString()
        params["serialId"] = serialId.toString()
        params["cursor"] = cursor.toString()
        // weMediaId, serialId and cursor are always sent, even when zero, but pageSize is sent
        // only when positive, so the default of 0 leaves the parameter out entirely.
        if (pageSize > 0) {
            params["pageSize"] = pageSize.toString()
        }
    }

    override fun request(callback: McbdRequestCallback<GenericPagingRsp<Audio>>?) {
        sendRequest(McbdRequestListener(
            callback,
            object : TypeReference<GenericPagingRsp<Audio>>() {}.type
        ))
    }
}
