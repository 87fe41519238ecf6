/*
 * Cached requester for the search conditions of one group: it supplies a fixed relative path and a
 * single groupId parameter, and its request method parses the response into an ItemListHolder of
 * BuyCarPurposeEntity.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one.presenter;

import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 购车向导——第一步——获取购车的目的
 */
public class BuyCarPurposeRequester extends McbdCacheRequester<ItemListHolder<BuyCarPurposeEntity>> {
    private long groupId;

    public BuyCarPurposeRequester(long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-search/get-search-condition-list-by-group.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("groupId", String.valueOf(groupId));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<BuyCarPurposeEntity>> callback) {
        // The empty anonymous TypeReference subclass keeps the full generic type at runtime, which
        // a class literal would lose to erasure, so fastjson can build the typed list elements.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ItemListHolder<BuyCarPurposeEntity>>() {
        }.getType()));
    }
}
