/*
 * Fetches the competing car series for one series ID and parses the reply as a list of
 * SerialEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 车系竞品请求
 */
public class CompeteSerialRequester extends McbdCacheRequester<List<SerialEntity>> {
    private long serialId;

    public CompeteSerialRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-competitive-serial-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Unlike the ID checks in the other requesters here, serialId is always sent, even when it
        // is 0; concatenating with an empty string turns 123 into "123".
        params.put("serialId", "" + serialId);
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        // TypeReference keeps the List element type for parsing.
        sendRequest(new McbdRequestListener<List<SerialEntity>>(
                callback,
                new TypeReference<List<SerialEntity>>() {}.getType()));
    }

}
