/*
 * Requests the series sales month list and decodes each entry as a Long inside an ItemListHolder.
 * The request carries no query parameters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 请求系列销量月份列表
 */
public class SalesMonthListRequester extends McbdCacheRequester<ItemListHolder<Long>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/rank/get-series-sales-month-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<Long>> callback) {
        // The TypeReference subclass keeps the Long element type, which erasure would otherwise
        // drop from ItemListHolder.
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        new TypeReference<ItemListHolder<Long>>() {
                        }.getType()
                )
        );
    }

}
