/*
 * Fetches car groups for one serialId for the owner-price endpoint, and parses the reply as a list
 * of OwnerPriceCarGroupEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class OwnerPriceCarListRequester extends McbdCacheRequester<List<OwnerPriceCarGroupEntity>> {
    private long serialId;

    public OwnerPriceCarListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-owner-price/get-car-group-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // serialId is always sent, even when it is 0.
        params.put("serialId", String.valueOf(serialId));
    }

    @Override
    public void request(McbdRequestCallback<List<OwnerPriceCarGroupEntity>> callback) {
        // The anonymous TypeReference subclass keeps the element type
        // List<OwnerPriceCarGroupEntity> at run time, which List.class could not express.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<OwnerPriceCarGroupEntity>>() {
        }.getType()));
    }
}
