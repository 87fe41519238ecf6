/*
 * Pages through the we-media list. Each request sends the current cursor and the page size and
 * returns an ItemListHolder of WeMedia.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.alibaba.fastjson.TypeReference

class WeMediaListRequester(private var pageSize: Int) : McbdCacheRequester<ItemListHolder<WeMedia>>() {
    /**
     * The cursor is public, mutable and starts at 0. initParams reads whatever value it holds at
     * that moment, and nothing in this class advances it.
     */
    var cursor = 0

    override fun initURL(): String {
        return "/api/open/v3/audio/get-we-media-list.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        params["cursor"] = cursor.toString()
        // Unlike the audio list request, pageSize is always sent, even when it is zero or
        // negative.
        params["pageSize"] = pageSize.toString()
    }

    override fun request(callback: McbdRequestCallback<ItemListHolder<WeMedia>>?) {
        sendRequest(McbdRequestListener(
            callback,
            object : TypeReference<ItemListHolder<WeMedia>>() {}.type
        ))
    }
}
